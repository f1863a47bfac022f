package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of an action reply: the next action of a flow, or the bidding state of an offer
 * (whether it changed since currentVersion, its bids and prices, seconds left and server time).
 */
@Serializable
data class BodyObj(
    val action: String? = null,
    @SerialName("is_changed")
    val isChanged: Boolean? = null,
    @SerialName("time_left")
    val timeLeft: Long? = null,
    @SerialName("server_now")
    val serverNow: Long? = null,
    @SerialName("current_version")
    val currentVersion: String? = null,
    val bids: List<Bids>? = null,
    @SerialName("minimal_acceptable_price")
    val minimalAcceptablePrice: String? = null,
    @SerialName("current_price")
    val currentPrice: String? = null
)

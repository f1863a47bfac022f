package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One offer in the user's cart. */
@Serializable
data class UserBody(
    @SerialName("seller_id")
    val sellerId: Long = 1,
    @SerialName("offer_id")
    val offerId: Long = 1,
    @SerialName("offer_title")
    val offerTitle: String? = null,
    @SerialName("offer_price")
    val offerPrice: String? = null,
    @SerialName("free_location")
    val freeLocation: String? = null,
    val quantity: Int = 1
)

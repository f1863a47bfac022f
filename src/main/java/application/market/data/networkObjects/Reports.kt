/*
 * Holds one feedback record decoded from JSON by kotlinx.serialization, with snake_case keys
 * mapped to properties and the reply nested as a Report.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode cleanly; a missing orderId or feedbackTs
 * becomes 1, not null.
 */
@Serializable
data class Reports(
    val type: String? = null,
    val comment: String? = null,
    @SerialName("order_id")
    val orderId: Long? = 1,
    @SerialName("feedback_ts")
    val feedbackTs: Long? = 1,
    @SerialName("to_user")
    val toUser: SellerData? = null,
    @SerialName("from_user")
    val fromUser: SellerData? = null,
    @SerialName("response_feedback")
    val responseFeedback: Report? = null,
    @SerialName("offersnapshot")
    val offerSnapshot: Snapshot? = null
)

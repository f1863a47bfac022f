package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A conversation with another user about an offer or an order; timestamps are in seconds. */
@Serializable
data class Conversations(
    val id: Long = 1,
    val interlocutor: SellerData? = null,
    @SerialName("new_message")
    val newMessage: String? = null,
    @SerialName("new_message_ts")
    val newMessageTs: Long = 1,
    @SerialName("count_unread_messages")
    val countUnreadMessages: Int = 0,
    @SerialName("about_object_icon")
    val aboutObjectIcon: Urls? = null,
    @SerialName("about_object_id")
    val aboutObjectId: Long = 1,
    @SerialName("about_object_class")
    val aboutObjectClass: String? = null
)

package application.market.data.items

import application.market.data.networkObjects.MesImage
import application.market.data.types.MessageType

/** One chat message as the chat shows it; dateTime is in seconds. */
data class MessageItem(
    val id: Long,
    val message: String?,
    val user: String?,
    val dateTime: Long,
    val images: ArrayList<MesImage>?,
    val messageType: MessageType,
    val readByReceiver: Boolean
)

package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Extra data of an operation result: the conversation it opened or found, if any. */
@Serializable
data class AdditionalData(
    @SerialName("conversation_id")
    val conversationId: Long? = null
)

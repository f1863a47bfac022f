package application.market.core.network.functions

import application.market.core.network.APIService
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Operations on one conversation (dialog). The screens read these answers as text: "true" when
 * the server did it, otherwise the message to show. Nothing is thrown.
 */
class ConversationsOperations(private val api: APIService) {

    /** [body]: "message" and up to eight base64 pictures "image_1".."image_8". */
    suspend fun postAddMessage(dialogId: Long, body: Map<String, Any?>): String? =
        answer { api.postConversationOperation(dialogId, "add_message", body) }

    suspend fun postDeleteForInterlocutor(dialogId: Long): String =
        answer { api.postConversationOperation(dialogId, "delete_for_interlocutor") }

    suspend fun postMarkAsReadByInterlocutor(conversationId: Long): String =
        answer { api.postConversationOperation(conversationId, "mark_as_read_by_interlocutor") }

    private suspend fun answer(call: suspend () -> AppResponse): String =
        try {
            val response = call()
            if (response.success) "true" else response.humanMessage ?: "false"
        } catch (error: ServerErrorException) {
            error.humanMessage.ifEmpty { error.errorCode }
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (none: Exception) {
            none.message.toString()
        }
}

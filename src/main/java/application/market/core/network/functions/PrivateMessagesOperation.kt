package application.market.core.network.functions

import application.market.core.network.APIService
import application.market.data.globalData.ServerErrorException
import application.market.data.globalData.ServerResponse
import kotlin.coroutines.cancellation.CancellationException

class PrivateMessagesOperation(
    private val apiService : APIService
) {
    /**
     * Failures come back inside ServerResponse instead of being thrown. On success it carries
     * body.success.
     */
    suspend fun postDeleteForInterlocutor(id : Long = 1L):
            ServerResponse<Boolean> =
        try {
            val body = apiService.postPMOperationDeleteForInterlocutor(id)
            ServerResponse(body.success)
        } catch (error: ServerErrorException) {
            ServerResponse(null, error)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (none: Exception) {
            // A null message becomes the text "null" here.
            ServerResponse(
                null, ServerErrorException(none.message.toString(), ""))
        }
}

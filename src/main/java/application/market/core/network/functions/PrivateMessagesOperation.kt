/*
 * Runs private-message API calls through serverCall and returns their results as ServerResponse
 * values.
 */
package application.market.core.network.functions

import application.market.core.network.APIService
import application.market.data.globalData.ServerResponse

class PrivateMessagesOperation(
    private val apiService : APIService
) {
    /**
     * Sends the id to the API and yields its success flag; the id defaults to 1.
     */
    suspend fun postDeleteForInterlocutor(id : Long = 1L):
            ServerResponse<Boolean> =
        serverCall { apiService.postPMOperationDeleteForInterlocutor(id).success }
}

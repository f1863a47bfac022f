/*
 * Requests the subscription field list for the stored login. It passes the response and the
 * seller's userId to SubscribeBuildBodyCoroutine, which builds the body and starts the create
 * request.
 */
package application.market.viewobjectactivity

import application.market.data.globalData.ServerResponse
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Выполняет запрос на список полей подписки.
 */
class SubscribeFetchCoroutine(
    private val activity: OfferActivity,
    private val userId: Long
) {
    suspend operator fun invoke() {
        val response: ServerResponse<DynamicPayload<OperationResult>> =
            activity.userOperations.getUserOperationsCreateSubscription(UserData.login)

        // Building starts on the main dispatcher; the builder moves the request itself to IO.
        withContext(Dispatchers.Main) {
            SubscribeBuildBodyCoroutine(response, userId, activity).invoke()
        }
    }
}

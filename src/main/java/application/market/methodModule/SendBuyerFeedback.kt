/*
 * Posts buyer feedback for an order through orderOperations, then switches to the main dispatcher
 * and passes the success payload, error, both callbacks, the order id and analyticsHelper to
 * showBuyerFeedbackResult.
 */
package application.market.methodModule

import application.market.data.globalData.ServerErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DealsMethods.sendBuyerFeedback(
    orderId: Long,
    body: HashMap<String, String>,
    onSuccess: () -> Unit,
    onError: (ServerErrorException) -> Unit
) {
    val obtainResponse = orderOperations.postGiveFeedbackToBuyer(orderId = orderId, body = body)
    val success = obtainResponse.success
    val error = obtainResponse.error
    // The request runs on the caller's dispatcher, and only the result handling moves to Main.
    withContext(Dispatchers.Main) {
        showBuyerFeedbackResult(
            success = success,
            onSuccess = onSuccess,
            onError = onError,
            error = error,
            orderId = orderId,
            analyticsHelper = analyticsHelper
        )
    }
}

/*
 * Posts the removal of the parcel-sent mark for the order, then switches to the main dispatcher
 * and lets unmarkAsParcelSentResult turn the reply or error into callbacks or an alert.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DealsMethods.unmarkAsParcelSentRequest(order: Order, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException?) -> Unit) {
    val response = orderOperations.postUnMarkAsParcelSent(order.id)

    withContext(Dispatchers.Main) {
        unmarkAsParcelSentResult(response.success, order, this@unmarkAsParcelSentRequest, onSuccess, context, onError, response.error)
    }
}

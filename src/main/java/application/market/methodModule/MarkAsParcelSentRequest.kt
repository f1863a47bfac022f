/*
 * Posts the parcel-sent mark for the order and, on the main dispatcher, hands the reply and error
 * to markAsParcelSentResult, which chooses between onSuccess, an alert and onError.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DealsMethods.markAsParcelSentRequest(order: Order, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException?) -> Unit) {
    val response = orderOperations.postMarkAsParcelSent(order.id)

    withContext(Dispatchers.Main) {
        markAsParcelSentResult(response.success, order, this@markAsParcelSentRequest, onSuccess, context, onError, response.error)
    }
}

/*
 * Posts the archive-by-buyer mark for the order, then moves to the main dispatcher so
 * archivedByBuyerResult can run callbacks and show alerts there, passing both the reply and any
 * error.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DealsMethods.markAsArchivedByBuyerRequest(order: Order, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException?) -> Unit) {
    val response = orderOperations.postMarkAsArchivedByBuyer(order.id)

    withContext(Dispatchers.Main) {
        archivedByBuyerResult(response.success, order, this@markAsArchivedByBuyerRequest, onSuccess, context, onError, response.error)
    }
}

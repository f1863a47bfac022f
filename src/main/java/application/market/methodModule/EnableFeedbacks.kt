/*
 * Asks the server to turn on feedbacks for one order, then passes the reply's success and error
 * parts, the callbacks and the context to showArchiveResult on the main thread.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun enableFeedbacks(dealsMethods: DealsMethods,
                            order: Order,
                            onSuccess: () -> Unit,
                            context: Context,
                            onError: (ServerErrorException?) -> Unit
) {
    val serverResponse = dealsMethods.orderOperations.postEnableFeedbacks(order.id)
    val success = serverResponse.success
    val error = serverResponse.error
    // The network call runs on the caller's dispatcher; only the result handling switches to Main.
    withContext(Dispatchers.Main){
        showArchiveResult(success, onSuccess, dealsMethods, context, onError, error)
    }
}

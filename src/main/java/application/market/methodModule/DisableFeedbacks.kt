/*
 * Asks the server to turn off feedbacks for one order and reports the outcome through callbacks on
 * the main thread. If success is present and true, onSuccess runs. If it is present and false, an
 * alert shows its humanMessage. If no success object came back, error, which may be null, goes to
 * onError.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun disableFeedbacks(dealsMethods: DealsMethods,
                             order: Order,
                             onSuccess: () -> Unit,
                             context: Context,
                             onError: (ServerErrorException?) -> Unit
) {
    val serverResponse = dealsMethods.orderOperations.postDisableFeedbacks(order.id)
    val success = serverResponse.success
    val error = serverResponse.error
    // The request above runs in the caller's coroutine context; only the result handling moves to
    // Main.
    withContext(Dispatchers.Main){
        if (success != null){
            if (success.success){
                onSuccess()
            } else {
                dealsMethods.globalMethods.alert(context, context.getString(R.string.message_about_error), success.humanMessage)
            }
        } else {
            onError(error)
        }

    }
}

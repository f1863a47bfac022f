/*
 * Asks orderOperations to clear an order's payment-sent mark and reports back on the main thread,
 * calling onSuccess on a successful response, alerting with humanMessage on a failed one and
 * calling onError when no response came.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.R
import application.market.data.networkObjects.Order

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DealsMethods.unmarkAsPaymentSent(order: Order, onSuccess: OnSuccess, context: Context, onError: OnError){
    val result = orderOperations.postUnMarkAsPaymentSent(order.id)
    val response = result.success
    val error = result.error
    withContext(Dispatchers.Main){
        response?.let { res ->
            if(res.success){
                onSuccess()
            }else{
                globalMethods.alert(context, context.getString(R.string.message_about_error), res.humanMessage)
            }
        } ?: run { onError.invoke(error) }
    }
}

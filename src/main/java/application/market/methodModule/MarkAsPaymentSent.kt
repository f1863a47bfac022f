/*
 * Asks orderOperations to mark an order's payment as sent, then reports back on the main thread. A
 * successful response logs an analytics event and calls onSuccess, an unsuccessful one shows an
 * alert with humanMessage, and no response passes the error to onError.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.R
import application.market.data.networkObjects.Order

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DealsMethods.markAsPaymentSent(order: Order, onSuccess: OnSuccess, context: Context, onError: OnError){
    // The request runs in the caller's coroutine context; only the result handling below moves to
    // Main.
    val result = orderOperations.postMarkAsPaymentSent(order.id)
    val response = result.success
    val error = result.error
    withContext(Dispatchers.Main){
        response?.let { res ->
            if(res.success){
                // The timestamp follows the device's default locale and time zone, with second
                // precision.
                val timeNow = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
                val data = """{"event_time":"$timeNow",
                                        |"order_id":${order.id},
                                        |"seller_id":${order.sellerData?.id},
                                        |"buyer_id":${order.buyerData?.id}
                                        |}""".trimMargin()
                analyticsHelper.reportEvent("mark_as_payment_received",data)
                onSuccess()
            }else{
                globalMethods.alert(context, context.getString(R.string.message_about_error), res.humanMessage)
            }
        } ?: run { onError.invoke(error) }
    }
}

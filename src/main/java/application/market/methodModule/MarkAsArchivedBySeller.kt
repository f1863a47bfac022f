/*
 * Asks orderOperations to archive an order for the seller, then switches to the main thread to
 * report the outcome. A set success flag leads to an analytics event and onSuccess. A cleared flag
 * shows an alert carrying the server's humanMessage, and a missing response passes the result's
 * error to onError.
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

suspend fun DealsMethods.markAsArchivedBySeller(order: Order, onSuccess: OnSuccess, context: Context, onError: OnError){
    val result = orderOperations.postMarkAsArchivedBySeller(order.id)
    val response = result.success
    val error = result.error
    withContext(Dispatchers.Main){
        response?.let { res ->
            if(res.success){
                val timeNow = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
                // The JSON payload is built by hand, so missing seller or buyer data makes that id
                // print as the bare text null.
                val data = """{"event_time":"$timeNow",
                            |"order_id":${order.id},
                            |"seller_id":${order.sellerData?.id},
                            |"buyer_id":${order.buyerData?.id},
                            |}""".trimMargin()
                analyticsHelper.reportEvent("mark_as_archived_by_seller",data)
                onSuccess()
            }else{
                globalMethods.alert(context, context.getString(R.string.message_about_error), res.humanMessage)
            }
        } ?: run { onError.invoke(error) }
    }
}

/*
 * Asks the server to remove the feedback left for an order's buyer, then handles the reply on the
 * main thread. A confirmed success reports a remove_feedback_to_buyer analytics event and then
 * calls onSuccess. A refused one shows an alert with the server's humanMessage. If no success
 * object came back, the error, which may be null, goes to onError.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Order
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeFeedbackToBuyer(dealsMethods: DealsMethods,
                                   order: Order,
                                   onSuccess: () -> Unit,
                                   context: Context,
                                   onError: (ServerErrorException?) -> Unit) {
    val serverResponse = dealsMethods.orderOperations.postRemoveFeedbackToBuyer(order.id)
    val success = serverResponse.success
    val error = serverResponse.error
    withContext(Dispatchers.Main){
        if (success != null){
            if (success.success){
                val currentDate: Date = Calendar.getInstance().time
                // The timestamp is formatted in the device's default time zone and locale, not in
                // a fixed zone.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val dataString = "{\"event_time\":\"" + "${dateFormat.format(currentDate)}" + "\",\n" +
                        "                                                            |\"order_id\":" + "${order.id}" + ",\n" +
                        "                                                            |\"seller_id\":" + "${order.sellerData?.id}" + ",\n" +
                        "                                                            |\"buyer_id\":" + "${order.buyerData?.id}" + "\n" +
                        "                                                            |}"
                // trimMargin removes each line's leading spaces and '|' prefix. For order 42,
                // seller 7 and buyer 9, the lines become "order_id":42, then "seller_id":7, then
                // "buyer_id":9, and finally a closing brace, with null written for a missing
                // seller or buyer.
                val trimmedJson = dataString.trimMargin()
                dealsMethods.analyticsHelper.reportEvent("remove_feedback_to_buyer",trimmedJson)
                onSuccess()
            } else{
                dealsMethods.globalMethods.alert(context, context.getString(R.string.message_about_error), success.humanMessage)
            }
        } else {
            onError(error)
        }

    }
}

/*
 * Handles the server's reply to archiving an order on the buyer's side, taking the reply already
 * split into success and error. On a confirmed success it reports an analytics event with the
 * current time and the order, seller and buyer ids, then calls onSuccess. A refused success shows
 * an alert, and a missing success object passes error to onError. It is not a suspend function, so
 * any thread switching is left to the caller.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.Order
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun markAsArchivedByBuyerResult(
    success: AppResponse?,
    order: Order,
    dealsMethods: DealsMethods,
    onSuccess: () -> Unit,
    context: Context,
    onError: (ServerErrorException?) -> Unit,
    error: ServerErrorException?
) {
    if (success != null){
        if (success.success){
            val currentDate: Date = Calendar.getInstance().time
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // trimMargin strips each continuation line's leading spaces and its '|' margin. The
            // first line has no margin and stays as written. A null sellerData or buyerData puts
            // the text null in that field.
            val dataString = "{\"event_time\":\"" + "${dateFormat.format(currentDate)}" + "\",\n" +
                    "                                                            |\"order_id\":" + "${order.id}" + ",\n" +
                    "                                                            |\"seller_id\":" + "${order.sellerData?.id}" + ",\n" +
                    "                                                            |\"buyer_id\":" + "${order.buyerData?.id}" + ",\n" +
                    "                                                            |}"
            val trimmedJson = dataString.trimMargin()
            dealsMethods.analyticsHelper.reportEvent("mark_as_archived_by_buyer", trimmedJson)
            onSuccess()
        } else {
            dealsMethods.globalMethods.alert(
                context,
                context.getString(R.string.message_about_error),
                success.humanMessage
            )
        }

    } else{
        onError(error)
    }
}

/*
 * Handles the reply to an unmark-parcel-sent request the same way the mark case does, but under
 * the event name "unmark_as_parcel_sent". Success reports the event and then calls onSuccess. A
 * failed reply shows an alert. A null reply passes e to onError.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.Order
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal suspend fun unmarkAsParcelSentResult(r: AppResponse?, order: Order, methods: DealsMethods, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException?) -> Unit, e: ServerErrorException?) {
    if (r != null) {
        if (r.success) {
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            // trimMargin removes the indentation up to each bar; an order id of 7 with no buyer
            // gives "order_id":7 and "buyer_id":null.
            val parameters: String =
                    """{"event_time":"$time",
                                                        |"order_id":${order.id},
                                                        |"seller_id":${order.sellerData?.id},
                                                        |"buyer_id":${order.buyerData?.id}
                                                        |}""".trimMargin()
            methods.analyticsHelper.reportEvent("unmark_as_parcel_sent", parameters)
            onSuccess()
        }
        else {
            methods.globalMethods.alert(context, context.getString(R.string.message_about_error), r.humanMessage)
        }
    }
    else {
        onError(e)
    }
}

/*
 * Asks the server to clear the seller's archived mark on an order and handles the outcome on the
 * main thread. A true success flag reports an "unmark_as_archived_by_seller" analytics event
 * carrying the event time and the order, seller and buyer ids, then calls onSuccess. A false flag
 * shows an error alert with the server's human message. When no response exists, the error passes
 * to onError.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Order

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun unmarkAsArchivedBySeller(
    methods: DealsMethods, order: Order, onSuccess: () -> Unit, context: Context,
    onError: (error: ServerErrorException?) -> Unit
) {
    val result = methods.orderOperations.postUnMarkAsArchivedBySeller(order.id)
    val data = result.success
    val error = result.error
    // The alert, the callbacks and the analytics call all run on Dispatchers.Main, after the
    // request has returned.
    withContext(Dispatchers.Main) {
        if (data != null) {
            if (data.success) {
                val eventTime =
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(Calendar.getInstance().time)

                // trimMargin strips each line up to its leading "|", which removes the
                // indentation. A null seller or buyer becomes the literal text null, as in
                // "seller_id":null.
                val argsForLog = """
                                                            |{"event_time":"$eventTime",
                                                            |"order_id":${order.id},
                                                            |"seller_id":${order.sellerData?.id},
                                                            |"buyer_id":${order.buyerData?.id}
                                                            |}
                                                    """.trimMargin()
                methods.analyticsHelper.reportEvent("unmark_as_archived_by_seller", argsForLog)

                onSuccess()

            } else {
                methods.globalMethods.alert(
                    context,
                    context.getString(R.string.message_about_error),
                    data.humanMessage
                )
            }
        } else {
            onError(error)
        }
    }
}

/*
 * Posts seller feedback for an order and handles the response on the main dispatcher. A payload
 * whose operationResult.result is "ok" logs a sent_review_to_seller analytics event and then calls
 * onSuccess. Any other payload shows a short failure toast. A null payload passes the error to
 * onError.
 */
package application.market.methodModule

import android.content.Context
import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DealsMethods.sendSellerFeedback(
    orderId: Long,
    body: HashMap<String, String>,
    onSuccess: () -> Unit,
    context: Context,
    onError: (ServerErrorException) -> Unit
) {
    // The request runs in the caller's context, because this function switches no dispatcher
    // before calling it.
    val postGiveFeedbackToSellerRequest =
        orderOperations.postGiveFeedbackToSeller(orderId = orderId, body = body)
    val success = postGiveFeedbackToSellerRequest.success
    val error = postGiveFeedbackToSellerRequest.error
    withContext(Dispatchers.Main) {
        if (success != null) {
            if (success.operationResult?.result == "ok") {
                // The parameters are hand-built JSON, and trimMargin strips each line up to its
                // '|'. event_time is the current local time as yyyy-MM-dd HH:mm:ss in the default
                // locale and is quoted, while order_id and buyer_id (UserData.login) are inserted
                // unquoted.
                analyticsHelper.reportEvent(
                    eventName = "sent_review_to_seller",
                    eventParameters = """{"event_time":"${
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()
                        ).format(Calendar.getInstance().time)
                    }",
                                                |"order_id":$orderId,
                                                |"buyer_id":${UserData.login}
                                                |}""".trimMargin()
                )
                onSuccess()
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.operation_failture),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // If both the success payload and the error are null, no callback fires and no toast
            // is shown.
            error?.let(onError)
        }
    }
}

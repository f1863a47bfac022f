/*
 * Sends a tracking ID for an order with postProvideTrackId and handles the result on the main
 * thread. It explicitly switches only the result handling to Dispatchers.Main. An operation result
 * of "ok" logs a "mark_as_parcel_sent" analytics event and then calls onSuccess. Any other result,
 * including a null operationResult, shows a short failure toast. When no response is returned, the
 * error goes to onError.
 */
package application.market.methodModule

import android.content.Context
import android.widget.Toast

import application.market.data.R
import application.market.data.globalData.ServerErrorException

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun provideTrackIdRequest(
    methods: DealsMethods,
    id: Long,
    body: HashMap<String, String>,
    onSuccess: () -> Unit,
    context: Context,
    onError: ((error: ServerErrorException?) -> Unit)
) {
    val result = methods.orderOperations.postProvideTrackId(id, body)
    val data = result.success
    val error = result.error
    withContext(Dispatchers.Main) {
        if (data != null) {
            if (data.operationResult?.result == "ok") {
                // The timestamp is taken in the device's default time zone and locale.
                val eventTime = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                ).format(Calendar.getInstance().time)

                // This one-line string has no margin prefix, so trimMargin leaves it unchanged.
                // The id is unquoted, so id 42 gives "order_id":42.
                val argsForLog = """{"event_time":"$eventTime","order_id":$id}""".trimMargin()
                methods.analyticsHelper.reportEvent("mark_as_parcel_sent", argsForLog)

                onSuccess()
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.operation_failture),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            onError(error)
        }
    }
}

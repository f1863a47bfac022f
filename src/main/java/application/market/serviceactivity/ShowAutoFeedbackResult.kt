/*
 * Reports the outcome of an auto-feedback submit to analytics and to the user, and closes the
 * screen on success. It builds one JSON event string, stamped with the local time and the
 * logged-in user, and reports it under a success or a failed event name before the screen reacts.
 */
package application.market.serviceactivity

import android.app.Activity
import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

/**
 * Result of the auto-feedback submit, on the main thread: success closes the screen with
 * RESULT_OK, a refusal shows the server's message, a failed request posts its error. Progress is
 * hidden on every path.
 */
internal fun showAutoFeedbackResult(
    result: DynamicPayload<OperationResult>?,
    body: HashMap<String, String>,
    activity: DynamicSettingsActivity,
    error: ServerErrorException?
) {
    activity.baseViewModel.isShowProgress.postValue(false)
    val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
    // The body map is flattened with toString and passed through JSONObject.quote, which turns its
    // braces and quotes into one escaped JSON string value. The time and the login are inserted
    // without escaping.
    val event = "{\"event_time\":\"$time\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\", \"body\" : ${JSONObject.quote(body.toString())}}"
    // Only the exact status "operation_success" counts as success. A null result or any other
    // status takes the failed branch.
    if (result?.status == "operation_success") {
        activity.analyticsHelper.reportEvent("set_auto_feedback_success", event)
        Toast.makeText(activity, activity.getString(R.string.success_operation), Toast.LENGTH_SHORT).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    } else {
        activity.analyticsHelper.reportEvent("set_auto_feedback_failed", event)
        // A refusal with no recipe or no message falls back to the generic error string. When both
        // result and error are null, only the failed event is reported.
        if (result != null) Toast.makeText(activity, result.recipe?.globalErrorMessage ?: activity.getString(R.string.error_), Toast.LENGTH_LONG).show()
        else if (error != null) activity.baseViewModel.errorMessage.postValue(error)
    }
}

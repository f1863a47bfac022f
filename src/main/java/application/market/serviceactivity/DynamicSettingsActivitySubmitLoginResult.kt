/*
 * Reports the outcome of a login settings submission to analytics and the UI. Unlike the sibling
 * handlers, each branch hides the progress indicator itself rather than once at the end. A failure
 * status neither shows a toast nor rebuilds the form, so the screen stays as it was. Success shows
 * a short toast and finishes with RESULT_OK.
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
import kotlinx.serialization.json.JsonElement

/**
 * Handles the result of submitting the login settings flow.
 *
 * Reports success or failure analytics, hides the progress indicator, and finishes the screen after
 * a successful update.
 */
internal suspend fun DynamicSettingsActivity.handleSubmitLoginResult(
    operationResult: DynamicPayload<OperationResult>?,
    body: HashMap<String, JsonElement>,
    resErr: ServerErrorException?,
) {
    if (operationResult != null) {
        if (operationResult.status == "operation_success") {
            val currentTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            // Only the body's key names are logged; a body with the single key login becomes
            // "body" : "[login]".
            val metaInfo =
                "{\"event_time\":\"" + currentTime +
                        "\", \"user_id\" : \"" + UserData.login +
                        "\", \"profile_source\" : \"settings\", " +
                        "\"body\" : \"${body.keys}\"}"
            analyticsHelper.reportEvent("set_login_success", metaInfo)

            // The indicator is hidden here, before the toast and finish() calls, rather than after
            // them as in the other submit handlers.
            baseViewModel.isShowProgress().postValue(false)

            Toast.makeText(
                this,
                getString(R.string.success_operation),
                Toast.LENGTH_SHORT,
            ).show()

            setResult(Activity.RESULT_OK)

            finish()
        } else {
            val currentTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            val metaInfo =
                "{\"event_time\":\"" + currentTime +
                        "\", \"user_id\" : \"" + UserData.login +
                        "\", \"profile_source\" : \"settings\", " +
                        "\"body\" : \"${body.keys}\"}"
            analyticsHelper.reportEvent("set_login_failed", metaInfo)

            // No toast or server message is shown on this path; the failure is recorded only by
            // the analytics event.
            baseViewModel.isShowProgress().postValue(false)
        }
    } else {
        // A null result counts as a failure: the failed event is logged even when resErr is also
        // null, and it is logged before any error is posted.
        baseViewModel.isShowProgress().postValue(false)

        val currentTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
        val metaInfo =
            "{\"event_time\":\"" + currentTime +
                    "\", \"user_id\" : \"" + UserData.login +
                    "\", \"profile_source\" : \"settings\", " +
                    "\"body\" : \"${body.keys}\"}"
        analyticsHelper.reportEvent("set_login_failed", metaInfo)

        if (resErr != null) baseViewModel.errorMessage.postValue(resErr)
    }
}

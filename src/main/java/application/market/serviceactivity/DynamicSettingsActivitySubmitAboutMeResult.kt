/*
 * Turns the outcome of an about-me settings submission into UI and analytics effects. A result
 * whose status is exactly "operation_success" logs a success event, shows a short toast and closes
 * the screen with RESULT_OK. Any other status logs a failure event and shows the server's message,
 * and a missing result only forwards the error. The progress indicator is hidden last on every
 * path, including after finish().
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
 * Handles the result of submitting the about-me settings flow.
 *
 * Reports success or failure analytics, updates progress state, and finishes the screen after the
 * profile update completes successfully.
 */
internal suspend fun DynamicSettingsActivity.handleSubmitAboutMeResult(
    operationResult: DynamicPayload<OperationResult>?,
    body: HashMap<String, JsonElement>,
    resErr: ServerErrorException?,
) {
    if (operationResult != null) {
        if (operationResult.status == "operation_success") {
            val currentTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            // Only the key names of the submitted body go into the event, never their values; a
            // body with keys about and city yields "body" : "[about, city]".
            val metaInfo =
                "{\"event_time\":\"" + currentTime +
                        "\", \"user_id\" : \"" + UserData.login +
                        "\", \"profile_source\" : \"settings\", " +
                        "\"body\" : \"${body.keys}\"}"
            analyticsHelper.reportEvent("set_about_me_success", metaInfo)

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
            analyticsHelper.reportEvent("set_about_me_failed", metaInfo)

            // The screen is not finished on this path, so the user stays on the form and can edit
            // and resubmit.
            Toast.makeText(
                this,
                operationResult.recipe?.globalErrorMessage,
                Toast.LENGTH_LONG,
            ).show()
        }
    } else if (resErr != null) baseViewModel.errorMessage.postValue(resErr)

    // This runs on every path, so the spinner is cleared even when both the result and the error
    // are null and nothing else happens.
    baseViewModel.isShowProgress().postValue(false)
}

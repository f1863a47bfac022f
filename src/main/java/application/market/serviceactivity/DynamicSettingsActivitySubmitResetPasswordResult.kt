/*
 * Applies the outcome of a reset-password request. A status of exactly "operation_success" logs
 * "reset_password_success", shows the reset verification toast and finishes. Any other status logs
 * "reset_password_failed", shows the server message and redraws the form from the returned recipe.
 * A null result only forwards a non-null resError, and the progress indicator is hidden once at
 * the end of every path.
 */
package application.market.serviceactivity

import android.widget.LinearLayout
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
 * Handles the result of submitting the reset-password settings flow.
 *
 * Reports analytics, finishes the screen after a successful reset request, or rebuilds the form
 * after a failure so the user can retry with corrected input.
 */
internal suspend fun DynamicSettingsActivity.handleSubmitResetPasswordResult(
    operationResult: DynamicPayload<OperationResult>?,
    body: HashMap<String, JsonElement>,
    layout: LinearLayout,
    resError: ServerErrorException?,
) {
    if (operationResult != null) {
        if (operationResult.status == "operation_success") {
            val currentTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            // The event metadata holds the current time formatted in the default locale, the login
            // and only the body's key names, for example "body" : "[email]" for a single email
            // key.
            val metaInfo =
                "{\"event_time\":\"" + currentTime +
                        "\", \"user_id\" : \"" + UserData.login +
                        "\", \"profile_source\" : \"settings\", " +
                        "\"body\" : \"${body.keys}\"}"
            analyticsHelper.reportEvent("reset_password_success", metaInfo)

            Toast.makeText(
                this,
                getString(R.string.checkout_verification_reset_password_toast),
                Toast.LENGTH_LONG,
            ).show()

            // Unlike the other submit handlers, no result code is set before finishing, so the
            // caller does not receive RESULT_OK from this path.
            finish()
        } else {
            val currentTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            val metaInfo =
                "{\"event_time\":\"" + currentTime +
                        "\", \"user_id\" : \"" + UserData.login +
                        "\", \"profile_source\" : \"settings\", " +
                        "\"body\" : \"${body.keys}\"}"
            analyticsHelper.reportEvent("reset_password_failed", metaInfo)

            Toast.makeText(
                this,
                operationResult.recipe?.globalErrorMessage,
                Toast.LENGTH_LONG,
            ).show()

            // The rebuild follows the same order as in the email handler: store the new recipe,
            // clear the layout, then add the recipe's fields.
            builderDescription = operationResult.recipe
            layout.removeAllViews()
            setUpFields(operationResult.recipe?.fields)
        }
    } else if (resError != null) {
        baseViewModel.errorMessage.postValue(resError)
    }

    baseViewModel.isShowProgress().postValue(false)
}

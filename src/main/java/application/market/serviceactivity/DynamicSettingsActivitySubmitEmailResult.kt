/*
 * Applies the outcome of an email settings submission. A status of exactly "operation_success"
 * shows the verification toast and finishes with RESULT_OK, without any analytics event. Any other
 * status logs "set_email_failed", shows the server message and redraws the form from the returned
 * recipe. A null result only forwards a non-null error, and progress is hidden at the end of every
 * path.
 */
package application.market.serviceactivity

import android.app.Activity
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
 * Handles the result of submitting the email settings flow.
 *
 * Finishes the screen after a successful update or rebuilds the dynamic fields after a failure so
 * the user can correct the submitted input.
 */
internal suspend fun DynamicSettingsActivity.handleSubmitEmailResult(
    operationResult: DynamicPayload<OperationResult>?,
    body: HashMap<String, JsonElement>,
    layout: LinearLayout,
    resErr: ServerErrorException?,
) {
    if (operationResult != null) {
        if (operationResult.status == "operation_success") {
            Toast.makeText(
                this,
                getString(R.string.checkout_verification_toast),
                Toast.LENGTH_LONG,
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
            analyticsHelper.reportEvent("set_email_failed", metaInfo)

            Toast.makeText(
                this,
                operationResult.recipe?.globalErrorMessage,
                Toast.LENGTH_LONG,
            ).show()

            // The returned recipe replaces the stored description, and the old views are removed
            // before setUpFields adds the new ones, so both sets never appear in the layout
            // together.
            builderDescription = operationResult.recipe
            layout.removeAllViews()
            setUpFields(operationResult.recipe?.fields)
        }
    } else if (resErr != null) baseViewModel.errorMessage.postValue(resErr)

    // This runs even after finish(), and also when both inputs are null.
    baseViewModel.isShowProgress().postValue(false)
}

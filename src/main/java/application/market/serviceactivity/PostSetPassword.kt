/*
 * Handles the server's reply to a set-password request. On success it either hands off to
 * verification or logs success and closes. When the server rejects the request, it rebuilds the
 * form from the returned recipe. On a transport error it posts the error instead.
 */
package application.market.serviceactivity

import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import kotlinx.serialization.json.JsonElement
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal fun DynamicSettingsActivity.postSetPassword(
    body: DynamicPayload<OperationResult>?,
    uId: Long,
    requestBody: HashMap<String, JsonElement>,
    resErr: ServerErrorException?
) {
    when {
        // Only the exact status "operation_success" counts as success; any other status, null
        // included, goes to the failure branch.
        body != null -> when (body.status == "operation_success") {
            true -> {
                Toast.makeText(
                    this,
                    this@postSetPassword.getString(R.string.success_operation), Toast.LENGTH_LONG
                ).show()
                when {
                    // A non-null inner body sends the user to the verification screen, and the
                    // activity finishes without reporting an analytics event.
                    body.body != null -> {
                        this.activityLauncher.launchVerificationActivity(
                            type = "set_password"
                        )
                        this.finish()
                    }
                    else -> {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        // The timestamp uses the device's locale and time zone in the pattern
                        // yyyy-MM-dd HH:mm:ss; requestBody.keys renders as a bracketed list such
                        // as [password].
                        val currentDateAndTime = sdf.format(Calendar.getInstance().time)
                        // Only field names are reported, never the entered values
                        val jsonEvent =
                            "{\"event_time\":\"$currentDateAndTime\", \"user_id\" : \"$uId\", \"profile_source\" : \"settings\", \"body\" : \"${requestBody.keys}\"}"
                        this.analyticsHelper.reportEvent("set_password_success", jsonEvent)
                        this.finish()
                    }
                }
            }
            false -> {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val currentDateAndTime = sdf.format(Calendar.getInstance().time)
                val jsonEvent =
                    "{\"event_time\":\"$currentDateAndTime\", \"user_id\" : \"$uId\", \"profile_source\" : \"settings\", \"body\" : \"${requestBody.keys}\"}"
                this.analyticsHelper.reportEvent("set_password_failed", jsonEvent)
                // The toast text is the recipe's global error message, which is null when the
                // recipe is null.
                Toast.makeText(this, body.recipe?.globalErrorMessage, Toast.LENGTH_LONG)
                    .show()
                // The recipe replaces the stored form description, and the old field views are
                // cleared before setUpFields draws the recipe's fields, so the form is rebuilt
                // from empty.
                this.builderDescription = body.recipe
                this.binding.fieldsLayout.removeAllViews()
                this.setUpFields(body.recipe?.fields)
                this.baseViewModel.isShowProgress.postValue(false)
            }
        }
        // This branch is reached only when body is null; if resErr is also null, the function does
        // nothing and leaves the progress state unchanged.
        resErr != null -> {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val currentDateAndTime = sdf.format(Calendar.getInstance().time)
            val jsonEvent =
                "{\"event_time\":\"$currentDateAndTime\", \"user_id\" : \"$uId\", \"profile_source\" : \"settings\", \"body\" : \"${requestBody.keys}\"}"
            this.analyticsHelper.reportEvent("set_login_failed", jsonEvent)
            this.baseViewModel.errorMessage.postValue(resErr)
        }
    }
}

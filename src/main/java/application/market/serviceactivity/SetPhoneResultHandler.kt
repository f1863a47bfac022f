/*
 * Applies the server's reply to a set-phone request. Success always opens the verification screen
 * with type "set_phone" and closes, sending no analytics event. Any other status sends a failure
 * event, toasts the recipe's error and rebuilds the form. A missing payload posts resErr, and
 * progress is cleared at the end.
 */
package application.market.serviceactivity

import android.widget.LinearLayout
import android.widget.Toast

import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import kotlinx.serialization.json.JsonElement

/**
 * Parameters follow the activity-before-body order of the message and address handlers; body only
 * reaches the failure event.
 */
internal class SetPhoneResultHandler(
    private val payload: DynamicPayload<OperationResult>?,
    private val activity: DynamicSettingsActivity,
    private val body: HashMap<String, JsonElement>,
    private val fieldsLayout: LinearLayout,
    private val resErr: ServerErrorException?,
) {

    fun run() {
        if (payload != null) {

            if (payload.status == "operation_success") {
                // payload.body is not checked here, so every success goes to verification, unlike
                // the message handler.
                activity.activityLauncher.launchVerificationActivity(type = "set_phone")
                activity.finish()
            } else {
                val eventTimeError = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time)

                val jsonValue = """{"event_time":"$eventTimeError", "user_id" : "${UserData.login}", "profile_source" : "settings", "body" : "$body"}"""
                // This handler sends only a failure event; there is no success event.
                activity.analyticsHelper.reportEvent(eventName = "set_phone_failed", jsonValue)

                Toast.makeText(activity, payload.recipe?.globalErrorMessage, Toast.LENGTH_LONG)
                    .show()
                activity.builderDescription = payload.recipe
                // Old views are cleared before setUpFields draws the fields from the recipe, which
                // may be null.
                fieldsLayout.removeAllViews()
                activity.setUpFields(payload.recipe?.fields)
            }
        } else {
            // resErr is posted even when it is null, so observers may receive a null error.
            activity.baseViewModel.errorMessage.postValue(resErr)
        }
        activity.baseViewModel.isShowProgress.postValue(false)
    }
}

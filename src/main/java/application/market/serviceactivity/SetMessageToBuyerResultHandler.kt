/*
 * Applies the server's reply to a set-message-to-buyer request. A success whose payload carries a
 * body means the change needs verification, so the handler opens the verification screen with type
 * "set_message_to_buyer" and closes, sending no event and showing no toast. A success without a
 * body sends a success event, toasts and closes. Any other status sends a failure event, toasts
 * the recipe's error message and redraws the form from the recipe. A missing payload forwards
 * resErr, and progress is cleared on every path.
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
import java.util.HashMap
import java.util.Locale

import kotlinx.serialization.json.JsonElement

/**
 * Parameter order is payload, activity, body, unlike RemoveBidsResultHandler. That matters for
 * positional calls.
 */
internal class SetMessageToBuyerResultHandler(
    private val payload: DynamicPayload<OperationResult>?,
    private val activity: DynamicSettingsActivity,
    private val body: HashMap<String, JsonElement>,
    private val fieldsLayout: LinearLayout,
    private val resErr: ServerErrorException?,
) {

    fun run() {
        if (payload != null) {
            if (payload.status == "operation_success") {
                // Only whether payload.body is null is checked; its contents are not read.
                if (payload.body != null) {
                    // finish follows the launch, so going back from verification does not return
                    // to this form.
                    activity.activityLauncher.launchVerificationActivity(type = "set_message_to_buyer")
                    activity.finish()
                } else {
                    val eventTimeError = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(Calendar.getInstance().time)

                    // The map is put in through toString, giving a quoted text value rather than a
                    // JSON object.
                    val jsonValue = """{"event_time":"$eventTimeError", "user_id" : "${UserData.login}", "profile_source" : "settings", "body" : "$body"}"""
                    activity.analyticsHelper.reportEvent(
                        eventName = "set_message_to_buyer_success", jsonValue
                    )

                    Toast.makeText(
                        activity, activity.getString(R.string.success_operation), Toast.LENGTH_LONG
                    ).show()
                    activity.finish()
                }
            } else {

                val eventTimeError = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time)

                val jsonValue = """{"event_time":"$eventTimeError", "user_id" : "${UserData.login}", "profile_source" : "settings", "body" : "$body"}"""
                activity.analyticsHelper.reportEvent(
                    eventName = "set_message_to_buyer_failed",
                    jsonValue
                )


                Toast.makeText(activity, payload.recipe?.globalErrorMessage, Toast.LENGTH_LONG)
                    .show()
                // The recipe is saved before the redraw so the activity state and the shown fields
                // agree; a null recipe passes null fields to setUpFields.
                activity.builderDescription = payload.recipe
                // The old views are cleared so that the rebuilt fields replace the form rather
                // than being added below it.
                fieldsLayout.removeAllViews()
                activity.setUpFields(payload.recipe?.fields)
            }
        } else {
            // If both payload and resErr are null, the user sees no message, though progress still
            // stops.
            if (resErr != null) {
                activity.baseViewModel.errorMessage.postValue(resErr)
            }
        }
        activity.baseViewModel.isShowProgress.postValue(false)
    }
}

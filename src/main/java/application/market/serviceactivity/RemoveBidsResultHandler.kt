/*
 * Applies the server's reply to a remove-bids request to the settings screen. On status
 * "operation_success" it sends a success analytics event, shows a success toast and closes the
 * activity. On any other status it sends a failure event, toasts the recipe's global error message
 * and rebuilds the form from the returned recipe. With no payload it forwards resErr to the view
 * model. The progress indicator is cleared last on every path.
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
 * Note the parameter order: body comes before activity here, unlike the sibling handlers, so
 * positional calls must match this order. body is only used as analytics text.
 */
internal class RemoveBidsResultHandler(
    private val payload: DynamicPayload<OperationResult>?,
    private val body : HashMap<String,JsonElement>,
    private val activity: DynamicSettingsActivity,
    private val fieldsLayout: LinearLayout,
    private val resErr: ServerErrorException?,
) {

    fun run() {
        if (payload != null) {
            if (payload.status == "operation_success") {

                // Local time in the device's default time zone, to the second, so the failure and
                // success events use the same timestamp format.
                val eventTimeError = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time)

                // body is inserted through the map's toString, so its value is the map's text
                // quoted as a string and not nested JSON.
                val jsonValue = """{"event_time":"$eventTimeError", "user_id" : "${UserData.login}", "profile_source" : "settings", "body" : "$body"}"""
                activity.analyticsHelper.reportEvent(
                    eventName = "remove_bids_of_users_success", jsonValue
                )


                Toast.makeText(
                    activity, activity.getString(R.string.success_operation), Toast.LENGTH_LONG
                ).show()
                // The toast was already queued with the system, so it stays on screen after the
                // activity closes.
                activity.finish()
            } else {

                val eventTimeError = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time)

                val jsonValue = """{"event_time":"$eventTimeError", "user_id" : "${UserData.login}", "profile_source" : "settings", "body" : "$body"}"""
                activity.analyticsHelper.reportEvent(
                    eventName = "remove_bids_of_users_failed", jsonValue
                )


                Toast.makeText(activity, payload.recipe?.globalErrorMessage, Toast.LENGTH_LONG)
                    .show()
                // The recipe is stored before the fields are rebuilt, so the activity's
                // description matches what is drawn.
                activity.builderDescription = payload.recipe
                // Old field views are cleared first, so that setUpFields draws on an empty layout
                // and does not add to the previous form.
                fieldsLayout.removeAllViews()
                activity.setUpFields(payload.recipe?.fields)
            }
        } else {
            // When both payload and resErr are null, no message is posted, but progress is still
            // cleared below.
            if (resErr != null) {
                activity.baseViewModel.errorMessage.postValue(resErr)
            }
        }
        // postValue works from any thread and delivers the value on the main thread, so this can
        // run off the UI thread and after finish.
        activity.baseViewModel.isShowProgress.postValue(false)
    }
}

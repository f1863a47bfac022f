/*
 * Applies the server's reply to a set-outgoing-address request. When the status is success and the
 * payload has a body, the activity just closes, with no analytics event and no toast. When the
 * status is success and the body is null, it sends a success event, shows the success toast and
 * closes. Any other status sends a failure event, toasts the recipe's global error and rebuilds
 * the fields from the recipe. With no payload only a non-null resErr is posted. Every path ends by
 * clearing progress.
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
 * Same constructor shape as SetMessageToBuyerResultHandler, with activity before body.
 */
internal class SetOutgoingAddressResultHandler(
    private val payload: DynamicPayload<OperationResult>?,
    private val activity: DynamicSettingsActivity,
    private val body: HashMap<String, JsonElement>,
    private val fieldsLayout: LinearLayout,
    private val resErr: ServerErrorException?,
) {

    fun run() {
        if (payload != null) {
            if (payload.status == "operation_success") {
                // Unlike the message handler, a non-null body here opens no verification screen;
                // the activity only closes.
                if (payload.body != null) {
                    activity.finish()
                } else {
                    val eventTimeError = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(Calendar.getInstance().time)

                    // The timestamp and the body's toString text are put straight into the string;
                    // body is quoted as text, not nested.
                    val jsonValue = """{"event_time":"$eventTimeError", "user_id" : "${UserData.login}", "profile_source" : "settings", "body" : "$body"}"""
                    activity.analyticsHelper.reportEvent(
                        eventName = "set_outgoing_address_success", jsonValue
                    )


                    Toast.makeText(
                        activity, activity.getString(R.string.success_operation), Toast.LENGTH_LONG
                    ).show()
                    // The toast is queued before finish, so it stays visible after the activity is
                    // gone.
                    activity.finish()
                }
            } else {

                val eventTimeError = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time)

                val jsonValue = """{"event_time":"$eventTimeError", "user_id" : "${UserData.login}", "profile_source" : "settings", "body" : "$body"}"""
                activity.analyticsHelper.reportEvent(
                    eventName = "set_outgoing_address_failed", jsonValue
                )


                Toast.makeText(activity, payload.recipe?.globalErrorMessage, Toast.LENGTH_LONG)
                    .show()
                // The recipe is kept on the activity before redrawing so that later steps see the
                // form that is on screen.
                activity.builderDescription = payload.recipe
                // Clearing the views first keeps setUpFields from stacking new fields under the
                // old ones.
                fieldsLayout.removeAllViews()
                activity.setUpFields(payload.recipe?.fields)
            }
        } else {
            if (resErr != null) {
                activity.baseViewModel.errorMessage.postValue(resErr)
            }
        }
        // Runs after every branch; postValue hands the value to the main thread.
        activity.baseViewModel.isShowProgress.postValue(false)
    }
}

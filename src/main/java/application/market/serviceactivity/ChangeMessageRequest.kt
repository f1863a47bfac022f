/*
 * Sends a change-message request for the current user, then switches to the main thread. On
 * success it reports analytics and closes the activity. If the server refuses, it shows the
 * server's human message; if there is no response, it posts the server error. The progress
 * indicator is hidden in every case.
 */
package application.market.serviceactivity

import android.widget.Toast
import application.market.data.R
import application.market.data.globalObjects.UserData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun changeMessageRequest(
    activity: VerificationActivity,
    bodySMS: HashMap<String, String>
) {
    val serverResponse =
        activity.userOperations.postUsersOperationsEACC(UserData.login, bodySMS)
    // Success and error are read separately, so when both are null neither branch below runs and
    // only the progress flag is cleared.
    val appResponse = serverResponse.success
    val serverError = serverResponse.error
    withContext(Dispatchers.Main) {
        if (appResponse != null) {
            if (appResponse.success) {
                // The analytics payload is a hand-built JSON string holding the current time in
                // year-month-day hours:minutes:seconds form, the login, and a fixed settings
                // source.
                val event = "{\"event_time\":\"${
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(Calendar.getInstance().time)
                }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                activity.analyticsHelper.reportEvent(
                    "change_message_to_buyers_success",
                    event
                )

                Toast.makeText(
                    activity,
                    activity.getString(R.string.success_operation),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            } else {
                Toast.makeText(
                    activity,
                    appResponse.humanMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (serverError != null) {
            activity.baseViewModel.errorMessage.postValue(serverError)
        }
        // Runs after every branch, including the refusal and the both-null case, so the spinner
        // never stays on after a reply.
        activity.baseViewModel.isShowProgress.postValue(false)
    }
}

/*
 * Sends the user's vacation settings to the server from the IO dispatcher and then handles the
 * answer on Main. It refreshes the token first and quietly gives up if the token is still empty. A
 * status of operation_success reports an analytics event, stores the "enabled" flag from
 * builderDescription in the cached user info, shows a toast and finishes the activity with
 * RESULT_OK. Any other status, or a missing success payload, reports a failure event instead and
 * leaves the screen open. A server error, when there is one, goes to errorMessage.
 */
package application.market.serviceactivity

import android.app.Activity
import android.widget.Toast

import application.market.data.R
import application.market.data.globalObjects.UserData

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

suspend fun DynamicSettingsActivity.setVacationRequest(body: HashMap<String, String>)
{
    withContext(Dispatchers.IO)
    {
        // postValue is used because this runs off the main thread, and every exit path below posts
        // false again so the indicator never stays on.
        baseViewModel.isShowProgress.postValue(true)

        // The refresh has to come before the check below, because an empty token afterwards means
        // no usable session.
        userRepository.updateToken()

        if(UserData.token == "")
        {
            baseViewModel.isShowProgress.postValue(false)
            return@withContext
        }

        // An empty body skips the request, hides the progress indicator and shows an error toast.
        if(body.isNotEmpty())
        {
            // The result carries separate success and error parts, and either one can be null.
            val res = userOperations.postUsersOperationsSetVacation(UserData.login, body)

            val success = res.success
            val error = res.error

            withContext(Dispatchers.Main) {
                if (success != null) {
                    if (success.status == "operation_success") {
                        val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        // The event payload is built by string interpolation, so body appears in
                        // its HashMap toString form, such as {enabled=true}, inside a quoted
                        // field.
                        val jsonData = "{\"event_time\":\"${
                            sdf1.format(
                                Calendar.getInstance().time
                            )
                        }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\", \"body\" : \"$body\"}"
                        analyticsHelper.reportEvent(
                            "set_vacation_success",
                            jsonData
                        )

                        // The flag comes from the form description rather than from the server
                        // response. A missing field, null data or a primitive that is not a
                        // boolean gives false.
                        val enabled = builderDescription?.fields?.firstOrNull { x -> x.key == "enabled" }?.data?.jsonPrimitive?.booleanOrNull?: false

                        UserData.userInfo?.vacationEnabled = enabled

                        baseViewModel.isShowProgress.postValue(false)
                        Toast.makeText(
                            this@setVacationRequest,
                            getString(R.string.success_operation),
                            Toast.LENGTH_SHORT
                        ).show()
                        // RESULT_OK tells the launching screen that the settings changed before
                        // this one closes.
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        val jsonData = "{\"event_time\":\"${
                            sdf1.format(
                                Calendar.getInstance().time
                            )
                        }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\", \"body\" : \"$body\"}"
                        analyticsHelper.reportEvent(
                            "set_vacation_failed",
                            jsonData
                        )
                        // A status other than operation_success only hides progress, with no toast
                        // and no error message, and the screen stays open.
                        baseViewModel.isShowProgress.postValue(false)
                    }
                } else {
                    baseViewModel.isShowProgress.postValue(false)
                    val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val jsonData = "{\"event_time\":\"${
                        sdf1.format(
                            Calendar.getInstance().time
                        )
                    }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\", \"body\" : \"$body\"}"
                    analyticsHelper.reportEvent(
                        "set_vacation_failed",
                        jsonData
                    )
                    // When both success and error are null, only the failure event is reported.
                    if (error != null)
                        baseViewModel.errorMessage.postValue(error)
                }
            }
        }
        else
            // Toasts need a Looper thread
            withContext(Dispatchers.Main) {
                baseViewModel.isShowProgress.postValue(false)
                Toast.makeText(this@setVacationRequest, getString(R.string.error_), Toast.LENGTH_LONG).show()
            }
    }
}

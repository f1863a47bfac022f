/*
 * Handles the first step of a password change. When the server answered, it shows the server's
 * message and swaps the form for a single SMS code input with a submit button; otherwise it posts
 * the server error on the main thread. Submitting sends the code as a change_password action for
 * the current user on the IO dispatcher. Back on the main thread, it reports analytics and
 * finishes on success, shows the refusal message, or posts the error, and always hides progress
 * afterwards.
 */
package application.market.serviceactivity

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import application.market.data.R
import application.market.data.databinding.TemplateInputBinding
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.AppResponse
import application.market.serviceactivity.databinding.ActivityVerificationBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun changePasswordResponse(
    appResponse: AppResponse?,
    activity: VerificationActivity,
    activityBinding: ActivityVerificationBinding,
    serverError: ServerErrorException?
) {
    if (appResponse != null) {
        // The message is shown whatever the response's success flag is, and the code input is set
        // up in both cases.
        Toast.makeText(activity, appResponse.humanMessage, Toast.LENGTH_SHORT).show()
        val templateBinding = TemplateInputBinding.inflate(activity.layoutInflater)
        templateBinding.inputName.setText(activity.getString(R.string.sms_sms))
        activityBinding.submitLay.visibility = View.VISIBLE

        // Earlier fields are removed first, so the layout holds only this template and the later
        // lookup of the input id finds its field.
        activityBinding.fieldsLayout.removeAllViews()
        activityBinding.fieldsLayout.addView(templateBinding.root)

        // Setting the listener replaces any earlier one, so repeated calls leave only the latest
        // handler on the button.
        activityBinding.submitBtn.setOnClickListener {
            // Progress is switched on before the code is checked, which is why the empty-code
            // branch has to switch it off again.
            activity.baseViewModel.isShowProgress.postValue(true)
            val code =
                activityBinding.fieldsLayout.findViewById<EditText>(R.id.input)

            // Only an exactly empty string is rejected; input made of spaces is still sent to the
            // server.
            if (code.text.toString() != "") {
                val bodyRequest = hashMapOf(
                    "action" to "change_password",
                    "code" to code.text.toString()
                )
                // The request runs on IO inside the activity's lifecycle scope, so it is cancelled
                // if the activity is destroyed before the reply arrives.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    val serverResponse = activity.userOperations.postUsersOperationsEACC(
                        UserData.login,
                        bodyRequest
                    )
                    // These names shadow the function parameters; from here on they refer to the
                    // result of the code verification, not the first step.
                    val appResponse = serverResponse.success
                    val serverError = serverResponse.error
                    withContext(Dispatchers.Main) {
                        if (appResponse != null) {
                            if (appResponse.success) {
                                // Same hand-built JSON payload as the message flow: formatted
                                // local time, login and a fixed settings source.
                                val event = "{\"event_time\":\"${
                                    SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss",
                                        Locale.getDefault()
                                    ).format(Calendar.getInstance().time)
                                }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                                activity.analyticsHelper.reportEvent(
                                    "change_password_success",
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
                        // Cleared after every outcome, including when success and error are both
                        // null.
                        activity.baseViewModel.isShowProgress.postValue(false)
                    }
                }
            } else {
                activity.baseViewModel.isShowProgress.postValue(false)

                Toast.makeText(
                    activity,
                    activity.getString(R.string.error_),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    } else {
        // Only this branch switches to the main dispatcher; with a null error nothing on screen
        // changes.
        withContext(Dispatchers.Main) {
            if (serverError != null) {
                activity.baseViewModel.errorMessage.postValue(serverError)
            }
        }
    }
}

/*
 * Concludes an email change: a successful response logs an analytics event, shows a success toast
 * and closes VerificationActivity; a failed response only toasts the server's message; with no
 * response, the error is posted to the shared view model for display.
 */
package application.market.serviceactivity

import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.AppResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class ChangeEmailResultHandler(private val response: AppResponse?, private val verificationActivity: VerificationActivity, private val error: ServerErrorException?) {
    fun handle(){
        if (response != null){
            if (response.success){
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val currentDate = sdf.format(Calendar.getInstance().getTime())
                // The JSON payload is built by string concatenation, and the timestamp uses the
                // device's default locale and time zone.
                val eventData = "{\"event_time\":\"$currentDate\", \"user_id\" : \"" + UserData.login + "\", \"profile_source\" : \"settings\"}"
                verificationActivity.analyticsHelper.reportEvent("set_email_success", eventData)
                Toast.makeText(verificationActivity, verificationActivity.getString(R.string.success_operation), Toast.LENGTH_SHORT).show()
                verificationActivity.finish()
            }else{
                Toast.makeText(verificationActivity, response.humanMessage, Toast.LENGTH_SHORT).show()
            }
        }else if (error != null){
            verificationActivity.baseViewModel.errorMessage.postValue(error)
        }
        // Reached on every path, even when both response and error are null, so the progress
        // indicator is always hidden.
        verificationActivity.baseViewModel.isShowProgress().postValue(false)
    }
}

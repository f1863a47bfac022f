/*
 * Reacts to the server's reply to a bidding-step change. Every branch reports an analytics event
 * and hides the progress indicator. Only a success status shows a toast and closes with RESULT_OK,
 * and only a null body that carries an error posts a message.
 */
package application.market.serviceactivity

import android.app.Activity
import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Result of set bidding step operation */
internal fun DynamicSettingsActivity.setBiddingStepResult(
    body: DynamicPayload<OperationResult>?,
    requestBody: HashMap<String, Int>,
    resErr: ServerErrorException?
) {
    when {
        body != null -> {
            when (body.status == "operation_success") {
                true -> {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val currentDateAndTime = sdf.format(Calendar.getInstance().time)
                    val jsonEvent =
                        "{\"event_time\":\"$currentDateAndTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\", \"body\" : \"$requestBody\"}"
                    this.analyticsHelper.reportEvent("set_bidding_step_success", jsonEvent)
                    this.baseViewModel.isShowProgress.postValue(false)
                    Toast.makeText(
                        this,
                        this@setBiddingStepResult.getString(R.string.success_operation),
                        Toast.LENGTH_SHORT
                    ).show()
                    // RESULT_OK is set before finish so that the launching screen can tell the
                    // step was saved.
                    this.setResult(Activity.RESULT_OK)
                    this.finish()
                }
                // A non-success status only logs and hides progress; the user sees no message and
                // stays on the screen.
                false -> {
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val currentDateAndTime = sdf.format(Calendar.getInstance().time)
                    val jsonEvent =
                        "{\"event_time\":\"$currentDateAndTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\", \"body\" : \"$requestBody\"}"
                    this.analyticsHelper.reportEvent("set_bidding_step_failed", jsonEvent)
                    this.baseViewModel.isShowProgress.postValue(false)
                }
            }
        }
        else -> {
            // Every null body lands here, even when resErr is also null; the failure event is
            // still reported in that case.
            this.baseViewModel.isShowProgress.postValue(false)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val currentDateAndTime = sdf.format(Calendar.getInstance().time)
            val jsonEvent =
                "{\"event_time\":\"$currentDateAndTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\", \"body\" : \"$requestBody\"}"
            this.analyticsHelper.reportEvent("set_bidding_step_failed", jsonEvent)
            // The error message is posted only when there is an error to show.
            resErr?.let {
                this.baseViewModel.errorMessage.postValue(resErr)
            }
        }
    }
}

/*
 * Handles the outcome of a watermark change request and follows the same pattern as
 * setVacationRequest, except that it does not switch dispatchers. It shows a Toast directly, which
 * needs a Looper thread. The analytics event name includes the watermark argument, so "off" gives
 * set_watermark_off_success or set_watermark_off_failed.
 */
package application.market.serviceactivity

import android.app.Activity
import android.widget.Toast

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.TemplateWatermarkBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun DynamicSettingsActivity.setWatermarkResult(
    success: DynamicPayload<OperationResult>?,
    watermark: String,
    binding: TemplateWatermarkBinding,
    error: ServerErrorException?
)
{
    // The final else pairs with this outer if, so it handles a null success payload, while the
    // inner else handles a status other than success.
    if(success != null)
        if(success.status == "operation_success")
        {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // This payload has no body field, unlike the vacation event.
            val jsonData = "{\"event_time\":\"${sdf1.format(
                Calendar.getInstance().time
            )}\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
            analyticsHelper.reportEvent(
                "set_watermark_${watermark}_success",
                jsonData
            )

            // The cached flag takes the switch's current checked state, not a value from the
            // server response.
            UserData.userInfo?.waterMarkEnabled = binding.switchWatermark.isChecked

            baseViewModel.isShowProgress.postValue(false)
            Toast.makeText(
                this@setWatermarkResult,
                getString(R.string.success_operation),
                Toast.LENGTH_SHORT
            ).show()

            setResult(Activity.RESULT_OK)
            finish()
        }
        else
        {
            val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val jsonData = "{\"event_time\":\"${sdf1.format(
                Calendar.getInstance().time
            )}\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
            analyticsHelper.reportEvent(
                "set_watermark_${watermark}_failed",
                jsonData
            )

            // Only the indicator is cleared here, and no toast or error message is shown.
            baseViewModel.isShowProgress.postValue(false)
        }
    else
    {
        baseViewModel.isShowProgress.postValue(false)
        val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val jsonData = "{\"event_time\":\"${sdf1.format(
            Calendar.getInstance().time
        )}\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
        analyticsHelper.reportEvent(
            "set_watermark_${watermark}_failed",
            jsonData
        )
        // The error is posted only when the server supplied one, and otherwise the failure passes
        // without a message.
        if (error != null)
            baseViewModel.errorMessage.postValue(error)
    }
}

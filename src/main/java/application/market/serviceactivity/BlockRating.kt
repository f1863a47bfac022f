/*
 * Turns the block-rating setting on or off on the server to match the watermark switch, running
 * the request on the IO dispatcher after a token refresh. Results are handled on the main thread.
 * Every outcome reports an analytics event named after the requested state and carrying the time,
 * the login and a settings source. Only a confirmed success updates the cached user info and
 * closes the activity with RESULT_OK.
 */
package application.market.serviceactivity

import android.app.Activity
import android.widget.Toast

import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.serviceactivity.databinding.TemplateWatermarkBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DynamicSettingsActivity.setBlockRating(
    binding: TemplateWatermarkBinding
) = withContext(Dispatchers.IO) {
    baseViewModel.isShowProgress.postValue(true)
    userRepository.updateToken()
    if (UserData.token == "") {
        baseViewModel.isShowProgress.postValue(false)
        return@withContext
    }
    val state: String
    // The switch picks both the endpoint and the state. For example, a checked switch calls the
    // enabled endpoint and later reports either block_rating_enabled_success or
    // block_rating_enabled_failed.
    var response = if (!binding.switchWatermark.isChecked) {
        state = "disabled"
        userOperations.postUsersOperationsSetBlockRatingDisabled(
            UserData.login
        )
    } else {
        state = "enabled"
        userOperations.postUsersOperationsSetBlockRatingEnabled(
            UserData.login
        )
    }
    withContext(Dispatchers.Main) {
        // Only the exact status operation_success counts as success; any other status falls
        // through to the next branch.
        if (response.success?.status == "operation_success") {
            val event =
                "{\"event_time\":\"${
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(Calendar.getInstance().time)
                }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
            this@setBlockRating.analyticsHelper.reportEvent(
                "block_rating_${state}_success",
                event
            )

            // Keeps the cached user info in step with the switch. The assignment is skipped when
            // userInfo is null.
            UserData.userInfo?.blockRatingEnabled =
                binding.switchWatermark.isChecked

            baseViewModel.isShowProgress.postValue(false)
            Toast.makeText(
                this@setBlockRating,
                getString(R.string.success_operation),
                Toast.LENGTH_SHORT
            )
                .show()
            setResult(Activity.RESULT_OK)
            finish()
        } else if (response.success != null) {
            val event =
                "{\"event_time\":\"${
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(Calendar.getInstance().time)
                }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
            this@setBlockRating.analyticsHelper.reportEvent(
                "block_rating_${state}_failed",
                event
            )

            baseViewModel.isShowProgress.postValue(false)
        } else {
            baseViewModel.isShowProgress.postValue(false)
            val event =
                "{\"event_time\":\"${
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault()
                    ).format(Calendar.getInstance().time)
                }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
            this@setBlockRating.analyticsHelper.reportEvent(
                "block_rating_${state}_failed",
                event
            )
            if (response.error != null) this@setBlockRating.baseViewModel.errorMessage.postValue(response.error)
        }
    }
}

/*
 * Posts a bidding-step map for the current login on the IO dispatcher while the progress indicator
 * is shown, then passes the response's success and error to setBiddingStepResult on the main
 * thread.
 */
package application.market.serviceactivity

import android.widget.Toast

import application.market.data.R
import application.market.data.globalObjects.UserData

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DynamicSettingsActivity.setBiddingStep(
    body: HashMap<String, Int>
) = withContext(Dispatchers.IO) {

    baseViewModel.isShowProgress.postValue(true)

    userRepository.updateToken()
    // An empty token after the refresh stops the call before any request is made, so the progress
    // indicator is hidden here.
    if (UserData.token == "") {
        baseViewModel.isShowProgress.postValue(false)
        return@withContext
    }

    if (body.isNotEmpty()) {
        val response = userOperations.postUsersOperationsSetBiddingStep(
            UserData.login,
            body
        )
        val success = response.success
        val error = response.error
        withContext(Dispatchers.Main) {
            setBiddingStepResult(success, body, error)
        }
    } else {
        // An empty map is never sent, and progress is cleared here because no result handler will
        // run.
        baseViewModel.isShowProgress.postValue(false)
        // Toasts need a looper thread
        withContext(Dispatchers.Main) {
            Toast.makeText(this@setBiddingStep, this@setBiddingStep.getString(R.string.error_), Toast.LENGTH_LONG)
                .show()
        }
    }

}

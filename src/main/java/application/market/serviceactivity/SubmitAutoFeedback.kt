/*
 * Sends the user's auto-feedback settings and hands the outcome to showAutoFeedbackResult on the
 * main thread. The progress indicator is turned on first. The function returns early if the
 * refreshed token is empty, hiding the progress indicator, or if the body is empty, showing an
 * error toast. Otherwise the response's success payload and its error are passed on together with
 * the original body.
 */
package application.market.serviceactivity

import android.widget.Toast

import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sends the auto-feedback settings and shows the result on the main thread
suspend fun DynamicSettingsActivity.submitAutoFeedback(body: HashMap<String, String>) {
    baseViewModel.isShowProgress().postValue(true)
    userRepository.updateToken()
    if (UserData.token == "") {
        baseViewModel.isShowProgress().postValue(false)
        return
    }
    if (body.isEmpty()) {
        Toast.makeText(this, this.getString(R.string.error_), Toast.LENGTH_LONG).show()
        return
    }
    val userOperation = userOperations.postUsersOperationsSetAutoFeedback(UserData.login, body)
    // A null success becomes a null result, which is passed on as is.
    val result: DynamicPayload<OperationResult>? = userOperation.success as DynamicPayload<OperationResult>?
    val resultLd = userOperation.error
    // Switches to Main because showing the result touches the UI.
    withContext(Dispatchers.Main) {
        showAutoFeedbackResult(
            result,
            body,
            this@submitAutoFeedback,
            resultLd
        )
    }
}

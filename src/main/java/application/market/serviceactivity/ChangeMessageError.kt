/*
 * On the main dispatcher, posts a non-null server error to the activity view model's error
 * message; a null error leaves everything unchanged.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun changeMessageError(
    serverError: ServerErrorException?,
    activity: VerificationActivity
) {
    withContext(Dispatchers.Main) {
        if (serverError != null) {
            activity.baseViewModel.errorMessage.postValue(serverError)
        }
    }
}

/*
 * Posts the registration fields through apiService after flagging progress, then passes the
 * response to handleRegistrationResponse.
 */
package application.market.core.viewModels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RegistrationViewModel.postRegistrationBody(body: HashMap<String, String>) {
    isShowProgress.postValue(true)
    val response = apiService.postRegistration(body)
    // The handler runs on the main dispatcher, whatever context called this function.
    withContext(Dispatchers.Main) {
        handleRegistrationResponse(response, this@postRegistrationBody)
    }
}

package application.market.serviceactivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VerificationActivity.postEacc(owner: Long, bodySMS: HashMap<String, String>) {
    val response = userOperations.postUsersOperationsEACC(owner, bodySMS)
    val success = response.success
    val error = response.error
    // Only ChangeEmailResultHandler moves to the main thread; the request itself runs in the caller's
    // context.
    withContext(Dispatchers.Main) {
        ChangeEmailResultHandler(success, this@postEacc, error).handle()
    }
}

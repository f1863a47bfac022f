package application.market.favoritesfragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Turns the subscription on; the request runs on the caller's dispatcher, the result is shown by
 * subscribeResultUi on the main thread.
 */
suspend fun SubAdapter.subscribeIoBody(subId: Long) {
    val response = subOperations.postSubOperationsEnable(subId)
    withContext(Dispatchers.Main) {
        subscribeResultUi(subId, response.success, response.error)
    }
}

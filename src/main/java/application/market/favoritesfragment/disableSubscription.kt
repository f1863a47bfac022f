/*
 * Sends the disable request for one subscription, then passes its success flag and error to
 * subscribeResultUi on Main.
 */
package application.market.favoritesfragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SubAdapter.disableSubscription(subId: Long) {
    val response = subOperations.postSubOperationsDisable(subId)

    val success = response.success
    val error = response.error

    withContext(Dispatchers.Main) {
        subscribeResultUi(subId, success, error)
    }
}

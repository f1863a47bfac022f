/*
 * Sends the delete request for one subscription and hands its outcome to
 * subscriptionDeletedResult.
 */
package application.market.favoritesfragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SubAdapter.deleteSubscription(subId: Long) {
    val response = subOperations.postSubOperationsDelete(subId)

    val success = response.success
    val error = response.error

    // The result handler runs on Main because it updates the fragment and shows a toast.
    withContext(Dispatchers.Main) {
        subscriptionDeletedResult(subId, success, error)
    }
}

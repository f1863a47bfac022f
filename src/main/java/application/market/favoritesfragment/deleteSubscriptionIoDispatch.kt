package application.market.favoritesfragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs deleteSubscription on the IO dispatcher, so the request leaves the caller's thread.
 */
suspend fun SubAdapter.deleteSubscriptionIoDispatch(subId: Long) {
    withContext(Dispatchers.IO) {
        deleteSubscription(subId)
    }
}

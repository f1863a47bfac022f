package application.market.favoritesfragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs disableSubscription on the IO dispatcher, so the request leaves the caller's thread.
 */
suspend fun SubAdapter.disableSubscriptionIoDispatch(subId: Long) {
    withContext(Dispatchers.IO) {
        disableSubscription(subId)
    }
}

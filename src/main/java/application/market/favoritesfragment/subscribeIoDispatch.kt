package application.market.favoritesfragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs subscribeIoBody on the IO dispatcher for the given subscription id.
 */
suspend fun SubAdapter.subscribeIoDispatch(subId: Long) {
    withContext(Dispatchers.IO) {
        subscribeIoBody(subId)
    }
}

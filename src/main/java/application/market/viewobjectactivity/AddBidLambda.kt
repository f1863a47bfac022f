/*
 * Runs addBidPostLambda on the IO dispatcher, keeping the bid request off the main thread.
 */
package application.market.viewobjectactivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addBidLambda(
      bid_price: String,
      activity: OfferActivity
) = withContext(Dispatchers.IO) {
    addBidPostLambda(bid_price, activity)
}

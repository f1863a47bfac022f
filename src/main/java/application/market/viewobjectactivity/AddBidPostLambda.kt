/*
 * Sends the bid price for the current offer and passes the success or error result to
 * addBidShowLambda on the main thread.
 */
package application.market.viewobjectactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addBidPostLambda(
        bid_price: String,
        activity: OfferActivity
) {
    // The request body is a one-entry map, for example {"price": "150"}.
    val body: HashMap<String, String> = HashMap()
    body["price"] = bid_price
    val resp = activity.offerOperations.postOfferOperationsAddBid(activity.data.id, body)
    val addBidResponse: AppResponse? = resp.success
    val error: ServerErrorException? = resp.error
    // Switches to Main because addBidShowLambda builds views and shows dialogs.
    withContext(Dispatchers.Main){
        addBidShowLambda(addBidResponse, activity, bid_price, error)
    }
}

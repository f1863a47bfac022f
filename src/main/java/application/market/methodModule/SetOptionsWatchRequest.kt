/*
 * Posts a watch request for the offer's id. On the main dispatcher it then passes the response's
 * success and error parts to setOptionsWatchResult.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.networkObjects.Offer
import application.market.data.globalData.ServerErrorException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OfferMethods.setOptionsWatchRequest(
    offer: Offer,
    onSuccess: () -> Unit,
    context: Context,
    onError: (ServerErrorException) -> Unit
) {

    offerOperations.postOfferOperationWatch(offer.id)
        .also {
            val res = it.success
            val err = it.error

            withContext(Dispatchers.Main) {
                setOptionsWatchResult(res, onSuccess, context, onError, err)
                }
            }
    }

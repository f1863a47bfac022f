/*
 * Sends an unwatch request for the offer's id, then passes the result to showUnwatchResult on the
 * main thread.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OfferMethods.unwatchOffer(offer: Offer, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException?) -> Unit) {
    // The request is issued before any switch to Main, and only the handling of the result moves
    // to the main dispatcher.
    val answer = offerOperations.postOfferOperationUnwatch(offer.id)
    withContext(Dispatchers.Main) {
        showUnwatchResult(answer.success, onSuccess, context, onError, answer.error)
    }
}

/*
 * Sends an activate-for-future request for an offer, then switches to the main thread so that
 * showActivateResult can report the outcome.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OfferMethods.activateOffer(offer: Offer, body: HashMap<String, Long>, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException?) -> Unit) {
    // The offer id and body are passed through unchanged, and the request is issued before any
    // switch to Main.
    val answer = offerOperations.postOfferOperationsActivateOfferForFuture(offer.id, body)
    // The callbacks and alert may touch views, so they run on the main dispatcher.
    withContext(Dispatchers.Main) {
        showActivateResult(answer.success, onSuccess, context, onError, answer.error)
    }
}

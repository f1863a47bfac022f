/*
 * Asks the server to finalize an offer's session and passes the outcome to showOfferResult.
 */
package application.market.methodModule

import android.content.Context

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun finalizeOfferSession(methods: OfferMethods, offer: Offer, onSuccess: () -> Unit, context: Context, onError: (ServerErrorException) -> Unit) {
    // The request runs on the caller's dispatcher, identified only by the offer's id.
    val response = methods.offerOperations.postOfferOperationsFinalizeSession(
        offer.id
    )

    // The result is shown on the main thread.
    withContext(Dispatchers.Main) {
        // Here response.success is the AppResponse? that showOfferResult reads, not a boolean
        // flag.
        showOfferResult(response.success, onSuccess, methods, context, onError, response.error)
    }
}

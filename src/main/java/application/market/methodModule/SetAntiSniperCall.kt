/*
 * Asks the server to turn on the anti-sniper setting for one offer, then hands the reply to
 * reportAntiSniperResult on the main thread.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetAntiSniperCall(
    private val methods: OfferMethods,
    private val offer: Offer,
    private val onSuccess: () -> Unit,
    private val context: Context,
    private val onError: (ServerErrorException) -> Unit,
) {
    suspend operator fun invoke() {
        // The request is not wrapped in Dispatchers.IO here, so it runs on whichever dispatcher
        // the caller's coroutine uses.
        val offerData = methods.offerOperations.postOfferOperationsSetAntiSniper(offer.id)
        val offerResponse = offerData.success
        val errorResponse = offerData.error
        withContext(Dispatchers.Main) {
            reportAntiSniperResult(
                offerResponse,
                offer,
                methods,
                onSuccess,
                context,
                { it?.let(onError) },
                errorResponse,
            )
        }
    }
}

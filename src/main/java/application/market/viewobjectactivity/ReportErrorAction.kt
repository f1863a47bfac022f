/*
 * Error callback that posts a ServerErrorException to the offer view model's errorMessage, which
 * postValue allows from any thread.
 */
package application.market.viewobjectactivity

import application.market.data.globalData.ServerErrorException

class ReportErrorAction(private val activity: OfferActivity): (ServerErrorException) -> Unit {
    override fun invoke(it: ServerErrorException) {
        activity.offerViewModel.errorMessage.postValue(it)
    }
}

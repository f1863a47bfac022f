/*
 * Posts the error to the offer view model's errorMessage only when it is non-null; a null error
 * does nothing.
 */
package application.market.viewobjectactivity

import application.market.data.globalData.ServerErrorException

/**
 * Показывает ошибку.
 */
class ShowBadgeErrorCoroutine(
    private val resErr: ServerErrorException?,
    private val activity: OfferActivity
) {

    suspend operator fun invoke() {
        if (resErr != null) {
            activity.offerViewModel.errorMessage.postValue(resErr)
        }
    }
}

/*
 * Posts a non-null subscription error to the view model's errorMessage; with a null error the call
 * has no effect.
 */
package application.market.viewobjectactivity

import application.market.data.globalData.ServerErrorException

/**
 * Показывает ошибку подписки.
 */
class ShowSubscribeErrorCoroutine(
    private val error: ServerErrorException?,
    private val activity: OfferActivity
) {
    suspend operator fun invoke() {
        if (error != null) activity.offerViewModel.errorMessage.postValue(error)
    }
}

/*
 * Handles the reply to deleting a delivery card. Progress is hidden, then the card list is
 * reloaded if the server reports success, or an error alert with its human message is shown if
 * not. A missing payload posts the error.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.AppResponse
import application.market.data.R

internal suspend fun CreateOrderActivity.updateDeleteCardResult(
    res: ServerResponse<AppResponse>
) {
    val success = res.success
    val error = res.error
    newOrderViewModel.isShowProgress.postValue(false)
    if (success != null) {
        // если успешно
        if (success.success) {
            // загружаем карты доставки
            this@updateDeleteCardResult.loadCards()
        } else {
            globalMethods.alert(
                this@updateDeleteCardResult,
                getString(R.string.message_about_error),
                success.humanMessage
            )
        }
    } else {
        this@updateDeleteCardResult.newOrderViewModel.errorMessage.postValue(error)
    }
}

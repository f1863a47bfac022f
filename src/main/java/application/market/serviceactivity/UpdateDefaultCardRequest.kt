/*
 * Sends a request that marks one delivery card as default, then handles the reply on the main
 * dispatcher. Progress is hidden; on success the cards are reloaded, on a rejected request an
 * alert shows the server's human message, and with no payload the error is posted.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.DeliveryAddress
import application.market.data.globalObjects.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import application.market.data.R

internal suspend fun CreateOrderActivity.updateDefaultCardRequest(card: DeliveryAddress) {
    // выполняем запрос
    val values = HashMap<String, Any>()
    values["id_as_ts"] = card.id
    // The network call runs on the caller's dispatcher; only the handling of the result switches
    // to Main.
    val json: ServerResponse<AppResponse> =
        up.postUsersOperationsSetAddressCardsDefault(
            UserData.login, values
        )
    withContext(Dispatchers.Main) {
        val success = json.success
        val error = json.error
        newOrderViewModel.isShowProgress.postValue(false)
        if (success != null) {
            if (success.success) {
                // загружаем карты
                loadCards()
            } else {
                globalMethods.alert(
                    this@updateDefaultCardRequest,
                    getString(R.string.message_about_error),
                    success.humanMessage
                )
            }
        } else {
            newOrderViewModel.errorMessage.postValue(error)
        }
    }
}

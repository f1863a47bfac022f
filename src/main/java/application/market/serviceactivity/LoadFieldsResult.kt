/*
 * Handles the server reply that carries the order form description. Progress is hidden first; with
 * a payload, the description is stored in builderDescription and its fields go, with the optional
 * card, to setUpFields; without one, the error is posted.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.DeliveryAddress
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

internal suspend fun CreateOrderActivity.loadFieldsResult(
    res: ServerResponse<DynamicPayload<OperationResult>>,
    card: DeliveryAddress?
) {
    val success = res.success
    val error = res.error
    newOrderViewModel.isShowProgress.postValue(false)
    if (success != null) {
        builderDescription = success
        setUpFields(success.fields, card)
    } else {
        newOrderViewModel.errorMessage.postValue(error)
    }
}

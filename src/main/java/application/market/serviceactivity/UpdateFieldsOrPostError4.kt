/*
 * Finishes a request by hiding the progress indicator, then either storing the payload and
 * building the screen fields from its field list, or posting the server error to the view model.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

fun updateFieldsOrPostError4(
    activity: DynamicSettingsActivity,
    payload: DynamicPayload<OperationResult>?,
    resErr: ServerErrorException?
) {
    activity.baseViewModel.isShowProgress.postValue(false)
    if (payload != null) {
        activity.builderDescription = payload
        activity.setUpFields(payload.fields)
    } else {
        if (resErr != null) {
            activity.baseViewModel.errorMessage.postValue(resErr)
        }
    }
}

/*
 * Finishes a request for the settings screen by hiding the progress indicator, then either storing
 * the returned payload and switching the activity to auto-feedback, or posting the server error
 * for display.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

fun setAutoFeedbackOrPostError(
        activity: DynamicSettingsActivity,
        payload: DynamicPayload<OperationResult>?,
        resErr: ServerErrorException?
    ) {
        activity.baseViewModel.isShowProgress.postValue(false)
        if (payload != null) {
            activity.builderDescription = payload

            activity.setAutoFeedback()
        } else {
            // When both payload and error are null, hiding the progress indicator is the only
            // visible effect.
            if (resErr != null) {
                activity.baseViewModel.errorMessage.postValue(resErr)
            }
        }
    }

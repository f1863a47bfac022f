/*
 * Shows the set-password form returned by the server, or posts the error when no form came back.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

internal fun DynamicSettingsActivity.setPasswordResult(
    body: DynamicPayload<OperationResult>?,
    resErr: ServerErrorException?
) {
    // Progress is hidden first so that it clears on every outcome, including when both arguments
    // are null.
    this.baseViewModel.isShowProgress.postValue(false)

    when {
        body != null -> {
            this.builderDescription = body
            this.setUpFields(body.fields)
        }
        resErr != null -> this.baseViewModel.errorMessage.postValue(resErr)
    }
}

package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

/**
 * Handles the result of loading the start settings page.
 *
 * Stores the page payload when available and switches to the bidding step.
 */
internal suspend fun DynamicSettingsActivity.handleStartPageResult(
    operationResult: DynamicPayload<OperationResult>?,
    resErr: ServerErrorException?,
) {
    // Progress is hidden on every path, including when both the payload and the error are null and
    // nothing else changes.
    baseViewModel.isShowProgress().postValue(false)

    if (operationResult != null) {
        builderDescription = operationResult

        setBiddingStep()
    } else if (resErr != null) {
        baseViewModel.errorMessage.postValue(resErr)
    }
}

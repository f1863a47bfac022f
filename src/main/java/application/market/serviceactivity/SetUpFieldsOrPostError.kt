/*
 * Suspending handler for a finished request: hides the progress indicator, then either stores the
 * payload and builds the screen fields from it, or posts the server error from the main
 * dispatcher.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setUpFieldsOrPostError(
    activity: DynamicSettingsActivity,
    payload: DynamicPayload<OperationResult>?,
    resErr: ServerErrorException?
) {
    activity.baseViewModel.isShowProgress.postValue(false)
    if (payload != null) {
        activity.builderDescription = payload
        // Reads the fields back through the stored property, so setUpFields works from the payload
        // just assigned.
        activity.setUpFields(activity.builderDescription?.fields)
    } else {
        withContext(Dispatchers.Main) {
            if (resErr != null) {
                // With both arguments null, nothing is posted here.
                activity.baseViewModel.errorMessage.postValue(resErr)
            }
        }
    }
}

/*
 * Handles a settings list response by hiding progress, then storing the payload in
 * builderDescription. After that it calls setSettingsList, or posts the error when there is no
 * payload.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

fun DynamicSettingsActivity.showSettingsListResult(
    res: DynamicPayload<OperationResult>?,
    resErr: ServerErrorException?) {

    baseViewModel.isShowProgress().postValue(false)

    if(res != null){
        // Stored first, because setSettingsList takes no argument.
        builderDescription = res
        setSettingsList()
    }else{
        if (resErr != null){
            baseViewModel.errorMessage.postValue(resErr)
        }
    }
}

/*
 * Handles a vacation response by hiding progress, then storing the payload in builderDescription
 * before calling setVacation. When there is no payload, it posts the error. If both arguments are
 * null, only progress changes.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

fun DynamicSettingsActivity.showVacationResult(
    res: DynamicPayload<OperationResult>?,
    resErr: ServerErrorException?) {

    baseViewModel.isShowProgress().postValue(false)

    if(res != null){
        builderDescription = res
        setVacation()
    }else{
        if (resErr != null){
            baseViewModel.errorMessage.postValue(resErr)
        }
    }
}

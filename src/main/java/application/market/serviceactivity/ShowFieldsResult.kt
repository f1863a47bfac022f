/*
 * Handles a fields response. It hides progress, then stores the payload in builderDescription
 * before building the fields, or posts the error if no payload arrived. If both are null, only
 * progress changes.
 */
package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

fun DynamicSettingsActivity.showFieldsResult(
    res: DynamicPayload<OperationResult>?,
    resErr: ServerErrorException?) {

    baseViewModel.isShowProgress().postValue(false)

    if(res != null){
        builderDescription = res
        setUpFields(res.fields)
    }else{
        if (resErr != null){
            baseViewModel.errorMessage.postValue(resErr)
        }
    }
}

/*
 * Handles the start page response. A payload is stored in builderDescription and its fields are
 * drawn. An error that carries a readable message replaces the whole fields area with an error
 * card. Any other error is posted to the shared errorMessage. If both arguments are null, only the
 * progress indicator is hidden.
 */
package application.market.serviceactivity

import android.text.Html

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.TemplateErrorSettingsBinding

fun DynamicSettingsActivity.showStartPageResult(
    res: DynamicPayload<OperationResult>?,
    resErr: ServerErrorException?) {

    baseViewModel.isShowProgress().postValue(false)

    if(res != null){
        builderDescription = res
        setUpFields(res.fields)
    }else{
        if (resErr != null){
            // An empty humanMessage is routed to the generic error handling, not shown in the
            // card.
            if(resErr.humanMessage.isNotEmpty()){
                // Clearing the layout first leaves the error card as the only content.
                binding.fieldsLayout.removeAllViews()
                val errorSettingsBinding = TemplateErrorSettingsBinding.inflate(layoutInflater)
                // The header pairs the current-login label with the user's login, coloured through
                // getSpanColor.
                errorSettingsBinding.headerError.text = Html.fromHtml("${getString(R.string.your_current_login)} ${globalMethods.getSpanColor(
                    "${UserData.userInfo?.login}",
                    getColor(R.color.InactiveBottomNavIconColor))}")
                errorSettingsBinding.bodyError.text = resErr.humanMessage
                binding.fieldsLayout.addView(errorSettingsBinding.root)
            }else{
                baseViewModel.errorMessage.postValue(resErr)
            }
        }

    }
}

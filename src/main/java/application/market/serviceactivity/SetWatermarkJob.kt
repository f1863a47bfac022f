/*
 * Switches the seller's watermark on or off to match the screen's switch and reports the outcome
 * in an alert dialog. The work runs on the IO dispatcher: it shows progress, refreshes the token,
 * calls one of two user operations and then moves to the main dispatcher to show dialogs. Progress
 * is hidden at the end on every normal return, including when the refreshed token is empty and
 * nothing is sent.
 */
package application.market.serviceactivity

import android.text.Html

import application.market.core.screen.alertScreen
import application.market.data.R
import application.market.data.globalData.ServerResponse
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.TemplateWatermarkBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicSettingsActivity.setWatermarkJob(watermarkBinding: TemplateWatermarkBinding) = withContext(
    Dispatchers.IO){
    baseViewModel.isShowProgress().postValue(true)
    userRepository.updateToken()

    // An empty token after the refresh skips the request and the dialogs and goes straight to
    // hiding the progress.
    if (UserData.token != ""){

        // The same string picks the endpoint and is shown, coloured, in the success text; for
        // example, a checked switch gives "enabled" and calls the Enabled operation for
        // UserData.login.
        val statusWatermark  = if(watermarkBinding.switchWatermark.isChecked){
            "enabled"
        }else{
            "disabled"
        }

        val res: ServerResponse<DynamicPayload<OperationResult>>

        if(statusWatermark == "enabled"){
            res = userOperations.postUsersOperationsSetWatermarkEnabled(UserData.login)
        }else{
            res = userOperations.postUsersOperationsSetWatermarkDisabled(UserData.login)
        }

        // Dialogs are built on the main dispatcher because they touch views.
        withContext(Dispatchers.Main){
            val statusText = applicationMarketContext.textAlertDialogSuccess + "<br>" +
                    applicationMarketContext.myFormat.getSpanColor(statusWatermark, applicationMarketContext.getColor(
                        R.color.ColorServices))

            if(res.success != null){
                // Only the exact value "success" gets the prepared body: the success text, a line
                // break and the coloured status word.
                if(res.success?.success?.get("value") == "success"){
                    alertScreen(applicationMarketContext,
                        res.success?.success?.get("title").toString(),
                        Html.fromHtml(statusText).toString())
                }else{
                    // Any other value is shown as the message; if it is missing or empty, the
                    // title is shown as both heading and body.
                    val text = res.success?.success?.get("value")?.toString() ?: ""
                    if(text.length > 0){
                        alertScreen(
                            applicationMarketContext,
                            res.success?.success?.get("title").toString(),
                            Html.fromHtml(text).toString())
                    }else{
                        alertScreen(
                            applicationMarketContext,
                            res.success?.success?.get("title").toString(),
                            Html.fromHtml(res.success?.success?.get("title").toString()).toString())
                    }
                }
            }else{
                // Without a success payload, a readable error message goes into a dialog;
                // otherwise the raw error is posted to errorMessage for shared handling.
                val err = res.error?.humanMessage?.toString() ?: ""
                if(err.length > 0){
                    alertScreen(
                        applicationMarketContext,
                        applicationMarketContext.textAlertDialogError,
                        Html.fromHtml(err).toString())
                }else{
                    baseViewModel.errorMessage.postValue(res.error)
                }
            }
        }
    }
    baseViewModel.isShowProgress().postValue(false)
}

// What the job reads from the screen: itself as the dialog context, its formatter and the alert texts.
private val DynamicSettingsActivity.applicationMarketContext get() = this
private val DynamicSettingsActivity.myFormat get() = globalMethods
private val DynamicSettingsActivity.textAlertDialogSuccess get() = getString(R.string.success_operation)
private val DynamicSettingsActivity.textAlertDialogError get() = getString(R.string.message_about_error)

/*
 * Finishes a settings request by hiding progress, then either storing the payload and building its
 * fields, or, on a server error, replacing the fields with an inline error template. The
 * template's header shows the current login, colored through getSpanColor and rendered as HTML.
 * Its body shows the server's human message when there is one, otherwise a generic error string.
 * Nothing is posted to the view model's error stream, so the error stays on the screen instead.
 */
package application.market.serviceactivity

import android.text.Html
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.TemplateErrorSettingsBinding

fun showPayloadOrLoginError(
    activity: DynamicSettingsActivity,
    payload: DynamicPayload<OperationResult>?,
    resErr: ServerErrorException?
) {
    activity.baseViewModel.isShowProgress.postValue(false)
    if (payload != null) {
        activity.builderDescription = payload
        activity.setUpFields(activity.builderDescription?.fields)
    } else {
        if (resErr != null) {
            // Replace the fields with an error template showing the current login
            if (resErr.humanMessage.isNotEmpty()) {
                // Clearing first means the template replaces any fields already shown rather than
                // stacking beneath them.
                activity.binding.fieldsLayout.removeAllViews()
                val binding = TemplateErrorSettingsBinding.inflate(activity.layoutInflater)
                binding.headerError.text =
                    Html.fromHtml(
                        "${activity.getString(R.string.your_current_login)} ${
                            activity.globalMethods.getSpanColor(
                                UserData.userInfo?.login.toString(),
                                activity.getColor(
                                    R.color.InactiveBottomNavIconColor
                                )
                            )
                        }"
                    )
                binding.bodyError.text = resErr.humanMessage
                activity.binding.fieldsLayout.addView(binding.root)
            } else {
                activity.binding.fieldsLayout.removeAllViews()
                val binding = TemplateErrorSettingsBinding.inflate(activity.layoutInflater)
                binding.headerError.text =
                    Html.fromHtml("${activity.getString(R.string.your_current_login)}${
                        activity.globalMethods.getSpanColor(
                            UserData.userInfo?.login.toString(),
                            activity.getColor(
                                R.color.InactiveBottomNavIconColor
                            )
                        )
                    }")
                // Generic text used because the server sent an empty human message.
                binding.bodyError.text = activity.getString(R.string.error_)
                activity.binding.fieldsLayout.addView(binding.root)
            }
        }
    }
}

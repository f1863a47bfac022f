/*
 * Turns a subscribe-to-seller response into feedback on the offer screen. On success it reports a
 * click_subscribe_seller analytics event with the buyer and seller ids and shows a toast. A
 * message equal to the already-subscribed string opens an error dialog, whose edit button opens
 * the main activity on its subscription section. Any other message is shown as a toast. A null
 * response forwards responseError to the view model instead.
 */
package application.market.viewobjectactivity

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.AppResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SubscribeResultBlock (
    private val response: AppResponse?, private val userId: Long,
    private val activity: OfferActivity,
    private val responseError: ServerErrorException?
) {
    operator fun invoke(){
        response?.let{
            when{
                it.success -> {
                    // event_time is formatted in the device's default locale, and both ids are
                    // written as JSON strings.
                    val json = "{\"event_time\":\"${
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                        ).format(Calendar.getInstance().time)
                    }\", \"subscribe_source\" : \"profile\", \"buyer_id\" : \"${UserData.login}\"" +
                            ", \"seller_id\" : \"${userId}\"}"
                    activity.analyticsHelper.reportEvent("click_subscribe_seller", json)
                    Toast.makeText(
                        activity, activity.getString(R.string.success_operation),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The check compares against the localized app string, so it matches only when the
                // server message is identical to that text.
                it.humanMessage == activity.getString(R.string.you_have_this_subscription) -> {
                    activity.globalMethods.showAlertDialog(
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.message_about_error))
                            .setMessage(it.humanMessage)
                            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                            .setNegativeButton(activity.getString(R.string.edit)) { dialog, _ ->
                                activity.activityLauncher
                                    .launchMainActivity("subscription")
                                dialog.dismiss()
                            }.create(), activity)
                }
                else -> {
                    Toast.makeText(activity, it.humanMessage, Toast.LENGTH_SHORT).show()
                }
            }
        } ?: run{activity.offerViewModel.errorMessage.postValue(responseError)}
    }
}

/*
 * Sends a message to the seller of the current offer and then handles the reply on the main
 * thread. A reply with a success value opens the main activity on the "profile_messages" target
 * and reports an analytics event. Otherwise the reply's error is posted to the view model.
 */
package application.market.viewobjectactivity

import application.market.data.globalObjects.UserData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OfferActivity.writeToSellerRequest(body: HashMap<String, String>) {
    offerOperations.postWriteToSeller(
        data.id, body
    ).also { response ->
        val success = response.success
        val error = response.error
        // Navigation and the view-model update run on the main dispatcher.
        withContext(Dispatchers.Main) {
            if (success != null) {
                activityLauncher.launchMainActivity("profile_messages")
                // The event payload is built as a JSON string by hand. A null seller or buyer id
                // is written as the literal null.
                val eventString = """{"event_time":"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}",
                            |"seller_id":${data.sellerData?.id},
                            |"buyer_id":${UserData.userInfo?.id},
                            |"message_type":"lot",
                            |"lot_id":${data.id}
                            |}""".trimMargin()
                analyticsHelper.reportEvent("start_message_to_seller", eventString)
            } else {
                offerViewModel.errorMessage.postValue(error)
            }
        }

    }
}

/*
 * Turns off the anti-sniper setting for one offer and reacts to the reply on the main thread. An
 * accepted reply is logged as an "unset_anti_sniper" analytics event and reported through
 * onSuccess, a refusal is shown as an alert with the server's message, and an error object is
 * passed to onError.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class UnsetAntiSniperCall(
    private val methods: OfferMethods,
    private val offer: Offer,
    private val onSuccess: () -> Unit,
    private val context: Context,
    private val onError: (ServerErrorException) -> Unit,
) {
    suspend operator fun invoke() {
        // The request runs on the caller's dispatcher; only the reply handling below moves to
        // Main.
        val offerData = methods.offerOperations.postOfferOperationsUnsetAntiSniper(offer.id)

        val offerResponse = offerData.success
        val errorResponse = offerData.error

        withContext(Dispatchers.Main) {
            if (offerResponse != null) {
                // A reply can arrive yet be refused, so its success flag is checked apart from its
                // presence. In the event payload, title and city are escaped with
                // JSONObject.quote, while a missing category ends up as the string "null".
                if (offerResponse.success) {
                    // Успешно
                    methods.analyticsHelper.reportEvent("unset_anti_sniper", """{"event_time":"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}",
                                                            |"lot_id":${offer.id},
                                                            |"lot_name":${JSONObject.quote(offer.title)},
                                                            |"lot_city":${JSONObject.quote(offer.freeLocation)},
                                                            |"lot_category":"${offer.catpath.lastOrNull()}",
                                                            |"seller_id":${offer.sellerData?.id}
                                                            |}""".trimMargin())
                    onSuccess()
                } else {
                    methods.globalMethods.alert(
                            context,
                            context.getString(R.string.message_about_error),
                            offerResponse.humanMessage
                    )
                }
            } else {
                // If neither a reply nor an error arrived, nothing is shown and no callback runs.
                errorResponse?.let(onError)
            }
        }
    }
}

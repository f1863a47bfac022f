/*
 * Turns the outcome of an anti-sniper request into feedback. A successful response is logged as a
 * set_anti_sniper analytics event with the current time and the offer's id, title, city, last
 * category and seller, and then onSuccess runs. A response whose success flag is false shows its
 * humanMessage in an alert. A missing response passes the given error to onError.
 */
package application.market.methodModule

import android.content.Context
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.Offer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

fun reportAntiSniperResult(
    response: AppResponse?,
    offer: Offer,methods: OfferMethods,
    onSuccess: () -> Unit,
    context: Context,
    onError: (ServerErrorException?) -> Unit,
    error: ServerErrorException?,
) {
    if (response != null) {
        // The response and the error are supplied by the caller, so this function only branches on
        // them and makes no request of its own.
        if (response.success) {
            ("{\"event_time\":\"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}\",\n" +
                    "                                                                |\"lot_id\":${offer.id},\n" +
                    "                                                                |\"lot_name\":${JSONObject.quote(offer.title)},\n" +
                    "                                                                |\"lot_city\":${JSONObject.quote(offer.freeLocation)},\n" +
                    "                                                                |\"lot_category\":\"${offer.catpath.lastOrNull()}\",\n" +
                    "                                                                |\"seller_id\":${offer.sellerData?.id}\n" +
                    "                                                                |}").trimMargin().run {
                // The payload uses the same margin-trimmed format as offer activation, so a null
                // seller becomes a JSON null.
                methods.analyticsHelper.reportEvent("set_anti_sniper",this)
            }
            onSuccess.invoke()
        }
        else methods.globalMethods.alert(
            context,
            context.getString(R.string.message_about_error),
            response.humanMessage
        )
    }
    else onError.invoke(error)
}

/*
 * Deletes one offer on the server and turns the reply into UI effects. invoke sends the request on
 * the IO dispatcher, then switches to the main thread. There, an accepted reply is logged as an
 * analytics event and passed to onSuccess, a refused one is shown as an alert with the server's
 * message, and an error object goes to onError. The optional dialog is dismissed afterwards,
 * whichever branch ran.
 */
package application.market.methodModule

import android.content.Context
import android.content.DialogInterface
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class DeleteOfferCall(
    private val methods: OfferMethods,
    private val offer: Offer,
    private val onSuccess: () -> Unit,
    private val context: Context,
    private val onError: (ServerErrorException) -> Unit,
    private val dialog: DialogInterface?,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // The result holds a success reply or an error; if both are null, none of the branches
            // below reacts and only the dialog is dismissed.
            val offerData = methods.offerOperations.postOfferOperationsDeleteOffer(offer.id)

            val offerResponse = offerData.success
            val errorResponse = offerData.error

            // Alerts, callbacks and dialog dismissal touch the UI, so they run on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                if (offerResponse != null) {
                    if (offerResponse.success) {
                        // The JSON is built by hand. Title and city go through JSONObject.quote so
                        // that quotes inside them stay valid, a missing category becomes the
                        // quoted text "null", and a missing seller id becomes an unquoted null.
                        methods.analyticsHelper.reportEvent("delete_offer", """{"event_time":"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}",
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
                    errorResponse?.let(onError)
                }

                dialog?.dismiss()
            }
        }
    }
}

/*
 * Turns an add-to-cart server response into feedback on the offer screen. A successful result
 * refreshes the badge, reports an add_item_to_cart analytics event built from the offer data and
 * shows a confirmation toast. A refusal shows the server's human message, or a generic error when
 * there is none. A response carrying only an error posts it to the offer view model's errorMessage
 * for observers to display.
 */
package application.market.viewobjectactivity

import android.widget.Toast
import application.market.data.R
import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.AppResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AddToCartResultBlock (private val buffer: ServerResponse<AppResponse>, private val activity: OfferActivity) {

    operator fun invoke(){
        val success = buffer.success; val error = buffer.error
        // When both success and error are null, nothing is shown at all.
        if (success != null) {
            if (success.success) {
                activity.updateBadge()
                // The JSON is written as a multi-line string whose continuation lines begin with
                // spaces and a pipe. The trimMargin call below strips that prefix, and the first
                // line, which has no pipe, stays as it is. The timestamp is formatted in the
                // device's default locale. Null sellerData fields are interpolated as the literal
                // null, which is still valid JSON.
                val s = "{\"event_time\":\"${SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                ).format(Calendar.getInstance().time)}\",\n" +
                        "                                                |\"lot_id\":${activity.data.id},\n" +
                        "                                                |\"lot_name\":\"${activity.data.title}\",\n" +
                        "                                                |\"lot_city\":\"${activity.data.freeLocation}\",\n" +
                        "                                                |\"auc_delivery\":${activity.data.safeDeal},\n" +
                        "                                                |\"lot_category\":\"${activity.title}\",\n" +
                        "                                                |\"seller_id\":${activity.data.sellerData?.id},\n" +
                        "                                                |\"lot_price_start\":${activity.data.currentPricePerItem},\n" +
                        "                                                |\"discount_amount\":${activity.data.discountPercentage},\n" +
                        "                                                |\"payment_method\":${activity.data.discountPercentage},\n" +
                        "                                                |\"cart_id\":${activity.data.sellerData?.id}\n" +
                        "                                                |}"
                // The offer title and category are embedded in quotes without escaping, so a quote
                // in them ends up inside the JSON text as is.
                activity.analyticsHelper.reportEvent(
                    "add_item_to_cart",
                    s.trimMargin("|")
                )
                // The text is the OFFER string, the offer id in parentheses and the added_to_cart
                // string, joined without spaces.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.OFFER) + "(${activity.data.id})" +
                            activity.getString(R.string.added_to_cart), Toast.LENGTH_SHORT
                ).show()

            } else if (success.humanMessage != null) {
                Toast.makeText(activity, success.humanMessage, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_), Toast.LENGTH_SHORT)
                    .show()
            }
        } else if(error != null) {
            // postValue hands the error to observers on the main thread.
            activity.offerViewModel.errorMessage.postValue(error)
        }
    }
}

/*
 * Applies the outcome of an unwatch request. An accepted response unchecks the favorite marker and
 * reports an analytics event. A refused response shows its humanMessage in an alert. With no
 * response at all, the error goes to the view model.
 */
package application.market.methodModule

import android.content.Context
import android.widget.CheckBox

import application.market.core.viewModels.BaseViewModel
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.Offer

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

fun OfferMethods.removeFromFavoriteResult(
    res: AppResponse?,
    cbMarker: CheckBox?,
    data: Offer,
    context: Context,
    viewModel: BaseViewModel,
    resErr: ServerErrorException?
) {
    if (res != null) {
        if (res.success) {
            cbMarker?.isChecked = false
            // Timestamp of the click, formatted with the device's default locale and time zone.
            val dateTime = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Calendar.getInstance().time)

            // Builds the event JSON by hand, and trimMargin removes everything up to each leading
            // bar. Title and location go through JSONObject.quote, so quotes or backslashes in
            // them still give valid JSON strings. An empty catpath yields an empty category, and a
            // missing seller is reported as id 1.
            val adInfoAnalytics =
                """{"event_time":"$dateTime",
                                |"lot_id":${data.id},
                                |"lot_name":${JSONObject.quote(data.title)},
                                |"lot_city":${JSONObject.quote(data.freeLocation)},
                                |"auc_delivery":${data.safeDeal},
                                |"lot_category":"${
                    data.catpath.lastOrNull() ?: ""
                }",
                                |"seller_id":${
                    data.sellerData?.id
                        ?: 1L
                },
                                |"lot_price_start":${data.currentPricePerItem},
                                |"screen_type_favorites":"item"
                                |}""".trimMargin()
            // The event is reported only after the server accepts the removal, so failed removals
            // are never counted.
            analyticsHelper.reportEvent(
                "click_del_favorites_item",
                adInfoAnalytics
            )

        } else
            globalMethods.alert(
                context,
                context.getString(R.string.message_about_error),
                res.humanMessage
            )

    } else {
            // On this path the marker stays as it was. resErr may itself be null, and observers of
            // errorMessage receive it either way.
            viewModel.errorMessage.postValue(resErr)
    }
}

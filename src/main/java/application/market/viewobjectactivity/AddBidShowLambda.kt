/*
 * Shows the result of a bid request, in one of three ways. A successful bid is reported to
 * analytics, then a dialog shows the server's message. A bid the server rejects gets an error
 * alert. A request that got no response passes its exception to the view model.
 */
package application.market.viewobjectactivity

import android.annotation.SuppressLint
import android.text.Html
import android.util.TypedValue
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.AppResponse

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

/**
 * The SuppressLint covers SimpleDateFormat, even though the code passes the default locale to it.
 */
@SuppressLint("SimpleDateFormat")
internal suspend fun addBidShowLambda(
        addBidResponse: AppResponse?,
        activity: OfferActivity,
        bid_price: String,
        err: ServerErrorException?
) {
    // A null response means the request itself failed, so the call posts the error and shows no
    // dialog.
    if (addBidResponse != null) {
        if (addBidResponse.success) {
            // The event time is local device time in the form yyyy-MM-dd HH:mm:ss.
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            // The JSON is built by hand. The title and location go through JSONObject.quote, which
            // escapes them. seller_id falls back to 1 when sellerData is null. bid_amount is
            // written without quotes. trimMargin strips everything up to each leading pipe.
            val params = """{"event_time":"$date",
                                |"lot_id":${activity.data.id},
                                |"lot_name":${JSONObject.quote(activity.data.title)},
                                |"lot_city":${JSONObject.quote(activity.data.freeLocation)},
                                |"auc_delivery":${activity.data.safeDeal},
                                |"lot_category":"${activity.title}",
                                |"seller_id":${if (activity.data.sellerData != null){
                activity.data.sellerData?.id
            }
            else {
                1
            }},
                                |"lot_price_start":${activity.data.currentPricePerItem},
                                |"buyer_id":${UserData.login},
                                |"bid_amount":$bid_price,
                                |"bids_all" : ${activity.data.bids?.size}
                                |}""".trimMargin()
            activity.analyticsHelper.reportEvent("bid_made", params)
            val dialogTitle = TextView(activity)
            // The title text size is 8 points, not sp.
            dialogTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PT,
                    8f
            )
            // humanMessage from the server is parsed as HTML, so it may carry markup.
            dialogTitle.text = Html.fromHtml(addBidResponse.humanMessage)
            dialogTitle.setTextColor(activity.getColor(R.color.black))
            // Converts 20dp to pixels with the display density. At density 2.0 this gives 40px.
            val padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    activity.resources?.displayMetrics
            ).toInt()
            dialogTitle.setPadding(padding, padding, padding, padding)
            val dialog = AlertDialog.Builder(activity)
                    .setCustomTitle(dialogTitle)
                    .setNegativeButton(
                            activity.getString(R.string.ACTION_CLOSE)
                    )
                    { di, _ -> di?.dismiss() }.create()
            activity.globalMethods.showAlertDialog(dialog, activity)
        } else {
            // The server answered, but success is false, so its humanMessage is shown as an error
            // alert.
            activity.globalMethods.alert(
                    activity,
                    activity.getString(R.string.message_about_error),
                    addBidResponse.humanMessage
            )
        }
    } else {
        // postValue is safe from any thread. err may itself be null here.
        activity.offerViewModel.errorMessage.postValue(err)
    }
}

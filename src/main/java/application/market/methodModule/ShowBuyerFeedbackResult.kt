package application.market.methodModule

import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.AdditionalData
import application.market.data.networkObjects.PayloadExistence
import application.market.yandexanalytics.AnalyticsHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Result of the feedback to the buyer, on the main thread: the result "ok" reports
 * sent_review_to_buyer and runs onSuccess; a failed request hands its error to onError.
 */
internal fun showBuyerFeedbackResult(
    success: PayloadExistence<AdditionalData>?,
    onSuccess: () -> Unit,
    onError: (ServerErrorException) -> Unit,
    error: ServerErrorException?,
    orderId: Long,
    analyticsHelper: AnalyticsHelper,
) {
    if (success?.operationResult?.result == "ok") {
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
        analyticsHelper.reportEvent("sent_review_to_buyer", """{"event_time":"$time", "order_id":$orderId, "seller_id":${UserData.login}}""")
        onSuccess()
    } else if (success == null) error?.let(onError)
}

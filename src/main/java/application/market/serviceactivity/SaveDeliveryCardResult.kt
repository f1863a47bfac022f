/*
 * Handles the reply to saving a delivery address card. With a payload, status "operation_success"
 * reports a success analytics event, reloads the cards and shows a toast. Any other status reports
 * a failure event and rebuilds the form from the returned recipe. With no payload, the error is
 * posted.
 */
package application.market.serviceactivity

import android.widget.Toast
import application.market.data.globalData.ServerResponse
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import kotlinx.serialization.json.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import application.market.data.R

/**
 * body is the request that was sent and is used only inside the analytics payloads.
 */
internal suspend fun CreateOrderActivity.saveDeliveryCardResult(
    res: ServerResponse<DynamicPayload<OperationResult>>,
    body: JsonObject
) {
    val success = res.success
    val error = res.error
    // Cleared before branching, so the order progress indicator stops on every outcome.
    newOrderViewModel.isShowProgress.postValue(false)
    if (success != null) {
        // Only this exact status string counts as success; any other status takes the failure
        // branch.
        if (success.status == "operation_success") {
            // событие аналитики
            val values =
                "{\"event_time\":\"" + SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time) +
                        "\", \"user_id\" : \"" + UserData.login +
                        "\", \"profile_source\" : \"settings\", \"body\" : \"" + body + "\"}"
            // The payload is built by string concatenation: the event time in the device's default
            // locale as yyyy-MM-dd HH:mm:ss, the login, a fixed profile_source of settings, and
            // the request body placed inside quotes.
            analyticsHelper.reportEvent("save_address_cards_success", values)
            // загружаем карты доставки
            this@saveDeliveryCardResult.baseViewModel.isShowProgress.postValue(false)
            // The card reload starts before the toast, and both view models' progress flags are
            // already cleared at this point.
            this@saveDeliveryCardResult.loadCards()
            // показываем сообщение об этом
            Toast.makeText(
                this@saveDeliveryCardResult, getString(R.string.success_operation),
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            // событие аналитики
            val values =
                ("{\"event_time\":\"" + SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time) +
                        "\", \"user_id\" : \"" + UserData.login +
                        "\", \"profile_source\" : \"settings\", \"body\" : \"" + body + "\"}")
            // Same payload shape as the success event; only the event name differs.
            analyticsHelper.reportEvent("save_address_cards_failed", values)
            // добавляем поля
            success.recipe?.fields?.let { setUpFields(it) }
            // When the reply has no recipe or no fields, setUpFields is skipped; the base progress
            // flag is cleared either way.
            this@saveDeliveryCardResult.baseViewModel.isShowProgress.postValue(false)
        }
    } else {
        // A missing payload is treated as a failed request, and its error is posted to the order
        // view model.
        newOrderViewModel.errorMessage.postValue(error)
    }
}

/*
 * Builds the subscription request body from the server's field list and passes it on. With a
 * success payload, the body goes to SubscribeRequestCoroutine on the IO dispatcher; otherwise the
 * error goes to ShowSubscribeErrorCoroutine on the main dispatcher.
 */
package application.market.viewobjectactivity

import application.market.data.globalData.ServerResponse
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Формирует тело подписки.
 */
class SubscribeBuildBodyCoroutine(
    private val response: ServerResponse<DynamicPayload<OperationResult>>,
    private val userId: Long,
    private val activity: OfferActivity
) {
    suspend operator fun invoke() {
        val success = response.success
        val error = response.error

        if (success != null) {
            val body: HashMap<String, JsonElement> = HashMap()
            // Only keys the server lists are filled: fields offer_scope and seller yield
            // {offer_scope: 1, seller: userId}. Other keys are skipped, so an empty field list
            // sends an empty body.
            success.fields.forEach { field ->
                when (field.key) {
                    "offer_scope" -> body["offer_scope"] = JsonPrimitive(1)
                    "seller" -> body["seller"] = JsonPrimitive(userId)
                }
            }
            withContext(Dispatchers.IO) {
                SubscribeRequestCoroutine(activity, body, userId).invoke()
            }
        } else {
            withContext(Dispatchers.Main) {
                ShowSubscribeErrorCoroutine(error, activity).invoke()
            }
        }
    }
}

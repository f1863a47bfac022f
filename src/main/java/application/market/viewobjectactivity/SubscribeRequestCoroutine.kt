package application.market.viewobjectactivity

import application.market.data.globalObjects.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

/**
 * Отправляет запрос на создание подписки.
 */
class SubscribeRequestCoroutine(
    private val activity: OfferActivity,
    private val body: HashMap<String, JsonElement>,
    private val userId: Long
) {
    /**
     * Performs the request on the caller's dispatcher. SubscribeBuildBodyCoroutine calls it inside
     * Dispatchers.IO.
     */
    suspend operator fun invoke() {
        val res = activity.userOperations.postUserOperationsCreateSubscription(UserData.login, body)
        val success = res.success
        val error = res.error

        // SubscribeResultBlock receives both success and error, and either may be null.
        withContext(Dispatchers.Main) {
            SubscribeResultBlock(success, userId, activity, error)()
        }
    }
}

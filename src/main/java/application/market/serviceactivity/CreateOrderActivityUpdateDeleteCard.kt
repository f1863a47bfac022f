package application.market.serviceactivity

import application.market.data.globalObjects.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CreateOrderActivity.updateDeleteCard(id: Long) {
    val map = HashMap<String, Any>()
    map["id_as_ts"] = id
    val response = up.postUsersOperationsDeleteAddressCards(UserData.login, map)
    // Only the result handling moves to the main thread; the request runs on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        updateDeleteCardResult(response)
    }
}

/** Sends [activity]'s delete of card [id] (the extension above; the activity's own updateDeleteCard is private). */
suspend fun deleteCardRequest(id: Long, activity: CreateOrderActivity) = activity.updateDeleteCard(id)

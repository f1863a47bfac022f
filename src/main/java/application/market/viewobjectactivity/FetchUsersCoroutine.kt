/*
 * Fetches the users for the stored login and hands the user list and error to
 * UpdateBadgeCoroutine, which sets the cart badge or reports the error.
 */
package application.market.viewobjectactivity

import application.market.data.globalData.ServerResponse
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Получает список пользователей.
 */
class FetchUsersCoroutine(private val activity: OfferActivity) {
    suspend operator fun invoke() {
        val res: ServerResponse<ArrayList<User>> =
            activity.userOperations.getUsers(UserData.login)
        val success = res.success
        val error = res.error

        // The badge update touches toolbar views, so it runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            UpdateBadgeCoroutine(success, activity, error).invoke()
        }
    }
}

/*
 * Fetches the current user's list, chosen by body, for UserData.login. It then passes the
 * response, the list name and the offer id to checkBlackListShowLambda on the main thread.
 */
package application.market.viewobjectactivity

import application.market.data.globalObjects.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkBlackListFetchLambda(
        activity: OfferActivity,
        body: HashMap<String, String>,
        list: String,
        id: Long
) {
    val resp = activity.userOperations.getUsersOperationsGetUserList(UserData.login, body)
    withContext(Dispatchers.Main){
        checkBlackListShowLambda(resp, list, activity, id)
    }
}

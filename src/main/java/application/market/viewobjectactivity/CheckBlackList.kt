/*
 * Puts the list type into an argument map and passes it, with the activity and id, to
 * checkBlackListFetchLambda on the Default dispatcher.
 */
package application.market.viewobjectactivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkBlackList(list: String, activity: OfferActivity, id: Long) {
    val args = HashMap<String, String>()
    args["list_type"] = list
    withContext(Dispatchers.Default) { checkBlackListFetchLambda(activity, args, list, id) }
}

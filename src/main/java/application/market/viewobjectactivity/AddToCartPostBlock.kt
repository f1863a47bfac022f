/*
 * Posts the add-to-cart body for UserData.login, then passes the response to AddToCartResultBlock
 * on the main dispatcher.
 */
package application.market.viewobjectactivity

import application.market.data.globalObjects.UserData
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddToCartPostBlock (val activity: OfferActivity, val bodyAddB : HashMap<String, String>) {
    suspend operator fun invoke(){
        val buffer = activity.userOperations.postUsersOperationsAddItemToCart(
            UserData.login, bodyAddB
        )
        // The result block updates the badge and shows toasts, which need the main thread.
        withContext(Dispatchers.Main) {
            AddToCartResultBlock(buffer, activity)()
        }
    }
}

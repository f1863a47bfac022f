/*
 * Runs the add-to-cart request on the IO dispatcher by invoking AddToCartPostBlock with the same
 * activity and request body.
 */
package application.market.viewobjectactivity

import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddToCartIoBlock (val activity: OfferActivity, val bodyAddB : HashMap<String, String>) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            AddToCartPostBlock(activity, bodyAddB)()
        }
    }
}

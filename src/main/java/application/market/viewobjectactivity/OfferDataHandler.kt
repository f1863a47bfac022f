/*
 * Callback for a loaded offer. A present offer reveals the price and letter layouts and goes to
 * the regular or prototype setup by its isPrototype flag.
 */
package application.market.viewobjectactivity

import android.app.Activity
import android.view.View
import application.market.data.networkObjects.Offer
import application.market.viewobjectactivity.databinding.ActivityOfferBinding

class OfferDataHandler(
    private val binding: ActivityOfferBinding,
    private val activity: OfferActivity
) : (Offer?) -> Unit {
    override fun invoke(offer: Offer?) {
        offer?.let {
            binding.priceLayout.visibility = View.VISIBLE
            binding.letterLayout.visibility = View.VISIBLE
            if (!offer.isPrototype) {
                activity.setUpOffer(offer)
            } else {
                activity.setUpPrototypeOffer(offer)
            }
        } ?: run {
            activity.setResult(Activity.RESULT_OK, activity.intent)
            activity.finish()
        }
    }
}

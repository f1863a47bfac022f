/*
 * Callback for snapshot offers: a present offer shows the price layout, hides the letter layout
 * and goes to setUpOfferSnapshots; null is ignored.
 */
package application.market.viewobjectactivity

import android.view.View
import application.market.data.networkObjects.Offer
import application.market.viewobjectactivity.databinding.ActivityOfferBinding

class OfferSnapshotsHandler(
    private val binding: ActivityOfferBinding,
    private val activity: OfferActivity
): (Offer?) -> Unit{
    override fun invoke(offer: Offer?) {
        offer?.let{
            binding.priceLayout.visibility = View.VISIBLE
            binding.letterLayout.visibility = View.GONE
            activity.setUpOfferSnapshots(offer)
        }
    }
}

package application.market.core.paginators.offer

import androidx.recyclerview.widget.DiffUtil
import application.market.data.networkObjects.Offer

/**
 * Offers are matched by id; a changed price or bid rebinds the row.
 */
class OfferDiffCallback : DiffUtil.ItemCallback<Offer>() {
    override fun areItemsTheSame(oldItem: Offer, newItem: Offer) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Offer, newItem: Offer) =
        oldItem == newItem
}

package application.market.core.paginators.subscriptions

import androidx.recyclerview.widget.DiffUtil
import application.market.data.networkObjects.Subscription

/**
 * Subscriptions are matched by id; a changed row with the same id is rebound.
 */
class SubDiffCallback : DiffUtil.ItemCallback<Subscription>() {
    override fun areItemsTheSame(oldItem: Subscription, newItem: Subscription) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Subscription, newItem: Subscription) =
        oldItem == newItem
}

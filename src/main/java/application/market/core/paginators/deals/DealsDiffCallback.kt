package application.market.core.paginators.deals

import androidx.recyclerview.widget.DiffUtil
import application.market.data.networkObjects.Order

/**
 * Orders are matched by id; a changed state rebinds the row.
 */
class DealsDiffCallback : DiffUtil.ItemCallback<Order>() {
    override fun areItemsTheSame(oldItem: Order, newItem: Order) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Order, newItem: Order) =
        oldItem == newItem
}

package application.market.core.paginators.conversations

import androidx.recyclerview.widget.DiffUtil
import application.market.data.networkObjects.Conversations

/**
 * Conversations are matched by id; a new message in one rebinds that row.
 */
class ConversationsDiffCallback : DiffUtil.ItemCallback<Conversations>() {
    override fun areItemsTheSame(oldItem: Conversations, newItem: Conversations) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Conversations, newItem: Conversations) =
        oldItem == newItem
}

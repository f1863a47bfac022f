package application.market.core.paginators.chatMessenger

import androidx.recyclerview.widget.DiffUtil
import application.market.data.items.MessageItem

/**
 * Messages are matched by id; an edited message with the same id is rebound.
 */
class ChatDiffCallback : DiffUtil.ItemCallback<MessageItem>() {
    override fun areItemsTheSame(oldItem: MessageItem, newItem: MessageItem) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MessageItem, newItem: MessageItem) =
        oldItem == newItem
}

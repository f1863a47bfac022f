package application.market.data.items

/** A stored notification as the list shows it; id is the offer or dialog it is about. */
data class NotificationItem(
    val id: Long,
    val title: String,
    val body: String,
    val data: String,
    val type: String,
    val timeCreated: Long,
    val isRead: Boolean
)

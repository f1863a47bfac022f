package application.market.data.items

import application.market.data.networkObjects.Dialog

/** A found message in the message search results. */
data class SearchMesItem(
    val isChecked: Boolean,
    val data: Dialog
)

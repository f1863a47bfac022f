package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The offer as it was when an order was made; a missing id decodes as 1. */
@Serializable
data class Snapshot(
    val id: Long = 1,
    val title: String? = null,
    @SerialName("price_per_item")
    val pricePerItem: String? = null
)

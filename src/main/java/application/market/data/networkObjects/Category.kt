/*
 * Holds one market category decoded from JSON by kotlinx.serialization, with snake_case keys
 * mapped onto Kotlin properties.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the JSON takes that value; only the offers
 * count can change after decoding.
 */
@Serializable
data class Category(
    val id: Long = 1,
    val name: String? = null,
    @SerialName("is_leaf") val isLeaf: Boolean = false,
    @SerialName("created_ts") val createdTs: Long = 1,
    @SerialName("parent_id") val parentId: Long = 1,
    val owner: Long = 1,
    @SerialName("is_directly_adult") val isDirectlyAdult: Boolean = false,
    @SerialName("estimated_active_offers_count") var estimatedActiveOffersCount: Int = 1
)

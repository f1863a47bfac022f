/*
 * Serializable banner record whose five string fields each default to null when missing from
 * input.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class Banners(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val image: String? = null,
    val link: String? = null
)

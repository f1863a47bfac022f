/*
 * Buyer record for kotlinx serialization; absent fields decode to their defaults, with id becoming
 * 1.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class BuyerData(
    val id: Long = 1,
    val login: String? = null,
    val email: String? = null,
    val rating: Int = 0
)

/*
 * Serializable report whose type and comment are both null when absent from decoded input.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class Report(
    val type : String? = null,
    val comment : String? = null
)

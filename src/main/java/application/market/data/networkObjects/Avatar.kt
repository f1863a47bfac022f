/*
 * Serializable pair of avatar values kept as raw JSON primitives, each null when absent.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class Avatar(
    val origin: JsonPrimitive? = null,
    val thumb: JsonPrimitive? = null
)

/*
 * Serializable holder for big, mid, small and tiny entries, each null when absent.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class Urls (
    val big: JsonPrimitive? = null,
    val mid: JsonPrimitive? = null,
    val small: JsonPrimitive? = null,
    val tiny: JsonPrimitive? = null
)

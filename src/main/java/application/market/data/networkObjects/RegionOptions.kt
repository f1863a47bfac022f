/*
 * Serializable wrapper around a list of Options, decoding to an empty list when absent.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class RegionOptions(
    val options: List<Options> = listOf()
)

package application.market.data.networkObjects

import kotlinx.serialization.Serializable

/** Limits of a field validator; max is the maximal length or value, null when absent. */
@Serializable
data class Parameters(
    val min: Int? = null,
    val max: Int? = null
)

package application.market.data.networkObjects

import kotlinx.serialization.Serializable

/**
 * Data class for marks
 */
@Serializable
data class Marks(
    val id: String? = null,
    val title: String? = null,
    val value: Boolean = false
)

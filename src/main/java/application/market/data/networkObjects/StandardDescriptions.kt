/*
 * Serializable description record with deleted and active flags and a timestamp; every field may
 * be null and defaults to null.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class StandardDescriptions (
    val deleted: Boolean? = null,
    val active: Boolean? = null,
    val description: String? = null,
    val timestamp: Long? = null
)

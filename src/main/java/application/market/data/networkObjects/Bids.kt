/*
 * Describes one bid as a serializable record whose snake_case keys map onto camelCase properties.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the input take the declared defaults: null strings, ts 0.0 and moverId 1.
 */
@Serializable
data class Bids (
    val curprice: String? = null,
    val ts: Double = 0.0,
    @SerialName("mover_login")
    val moverLogin: String? = null,
    @SerialName("mover_id")
    val moverId: Long = 1,
    @SerialName("obfuscated_mover_login")
    val obfuscatedMoverLogin: String? = null
)

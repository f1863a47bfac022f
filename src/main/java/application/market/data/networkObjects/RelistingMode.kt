/*
 * Serializable relisting mode as optional name plus integer code, which defaults to 1.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class RelistingMode(
    val name: String? = null,
    val code: Int = 1
)

/*
 * Decodes an operation's result and message strings, each null when missing from the input.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class OperationResult(
        val result: String? = null,
        val message: String? = null,
)

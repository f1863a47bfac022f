/*
 * Decodes a JSON object with optional "buyer_info" and "proposals" keys; absent keys default to
 * null.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Proposals(
    @SerialName("buyer_info")
    val buyerInfo: SellerData? = null,
    val proposals: List<Proposal>? = null
)

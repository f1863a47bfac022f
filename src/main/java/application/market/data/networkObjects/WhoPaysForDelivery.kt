/*
 * Serializable delivery-payer record; a missing code decodes as 1, a missing name as null.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class WhoPaysForDelivery(
    val name : String? = null,
    val code : Int = 1
)

/*
 * Serializable payment method where missing JSON keys leave name null and set code and weight to
 * 1.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethod(
    val name: String? = null,
    val code: Int = 1,
    val weight: Int = 1,
)

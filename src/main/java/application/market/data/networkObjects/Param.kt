/*
 * Serializable parameter record: the id maps to the "param_id" key, and missing fields take
 * defaults.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Param(
	@SerialName("param_id")
    val paramId: Long = 1L,
	val name: String? = null,
	val value: Value? = null
)

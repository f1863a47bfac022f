/*
 * Serializable option record whose missing fields fall back to code 1, weight 0 and a null name.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class Options(
	val code: Int = 1,
	val weight: Int = 0,
	val name: String?= null,
)

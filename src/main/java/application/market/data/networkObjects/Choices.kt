/*
 * Holds one JSON choice entry; every property defaults to null, so absent keys still decode.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * code and weight stay raw JsonPrimitive, accepting string or numeric JSON values unchanged.
 */
@Serializable
data class Choices(val code: JsonPrimitive? = null,
                   val name: String? = null,
                   val weight: JsonPrimitive? = null,
                   @SerialName("extended_fields")
                   val extendedFields: List<Fields>? = null)

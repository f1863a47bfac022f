package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * The value of an offer parameter: free text or number, or the chosen entries; absent keys stay
 * null.
 */
@Serializable
data class Value(
    @SerialName("value_free")
    val valueFree: JsonPrimitive? = null,
    @SerialName("value_choices")
    val valueChoices: List<Choices>? = null
)

/*
 * Models a server reply with a success flag, an optional error code and message, and a payload
 * kept as an undecoded JsonElement.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AppResponse(
    val success: Boolean = false,
    @SerialName("error_code")
    val errorCode: String? = null,
    val payload: JsonElement? = null,
    @SerialName("human_message")
    val humanMessage: String? = null
)

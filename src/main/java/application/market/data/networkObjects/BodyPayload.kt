package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A response with a status and a body; every key may be absent. */
@Serializable
data class BodyPayload<T>(
    val status: String? = null,
    val body: T? = null,
    @SerialName("human_message")
    val humanMessage: String? = null,
    @SerialName("error_code")
    val errorCode: String? = null
)

package application.market.data.globalData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An error from the server or the connection. errorCode is either a server code such as
 * MISSING_OR_INVALID_TOKEN or the text of a local exception; humanMessage is the text for the user
 * ("" when there is none). It is thrown, caught and also decoded inside ServerResponse.
 */
@Serializable
class ServerErrorException(
    @SerialName("error_code")
    val errorCode: String = "",
    @SerialName("human_message")
    val humanMessage: String = ""
) : Exception() {
    override val message: String
        get() = errorCode
}

/*
 * Decodes a token response, mapping the JSON field access_token to accessToken, which is null when
 * absent.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GoogleAuthResponse(
    @SerialName("access_token") val accessToken: String? = null
)

/*
 * Serializable wrapper holding a nullable success payload of type T and a nullable
 * ServerErrorException.
 */
package application.market.data.globalData

import kotlinx.serialization.Serializable

@Serializable
data class ServerResponse<T>(
    var success: T? = null,
    var error: ServerErrorException? = null
)

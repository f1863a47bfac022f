/*
 * Generic serializable wrapper holding an optional "about_me" text and a body list of T.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing fields decode to null and an empty list.
 */
@Serializable
data class BodyOperationResult<T>(
    @SerialName("about_me")
    val aboutMe: String? = null,
    val body: ArrayList<T> = ArrayList()
)

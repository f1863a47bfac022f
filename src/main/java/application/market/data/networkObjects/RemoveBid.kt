/*
 * Serializable record of a removed bid that maps snake_case JSON keys to properties; every field
 * has a default, so absent keys decode to null, zero or false.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoveBid(
    @SerialName("bidder_login") val bidderLogin : String? = null,
    @SerialName("bidder_rating") val bidderRating : Int = 0,
    @SerialName("owner_comments") val ownerComments : String? = null,
    @SerialName("removed_by_system") val removedBySystem : Boolean = false
)

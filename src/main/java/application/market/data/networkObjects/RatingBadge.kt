/*
 * Serializable badge with image URL from JSON "image_url", title and urls; missing keys become
 * null.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RatingBadge(
    @SerialName("image_url")
    val imageUrl: String? = null,
    val title: String? = null,
    val urls: Urls? = null
)

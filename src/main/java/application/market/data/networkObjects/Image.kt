/*
 * Decodes an image record; a missing id defaults to 1 and missing urls to null.
 */
package application.market.data.networkObjects

import kotlinx.serialization.Serializable

@Serializable
data class Image(val id:Long = 1, val urls: Urls? = null)

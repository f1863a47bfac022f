/*
 * Decodes an image's URL and thumbnail URL, read from the "thumb_url" key; either may be absent,
 * leaving null.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MesImage (

    @SerialName("thumb_url")
    val thumbUrl   :String? = null,
    val url :String? = null
)

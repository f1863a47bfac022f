package application.market.data.items

import android.net.Uri

/**
 * One slot of an offer's photo list: a saved photo (id, url), a new pick (uri, with tempId once
 * uploaded) or, with neither uri nor url, the empty "add photo" slot. rotate is in degrees.
 */
data class PhotoTemp(
    var id: String? = null,
    var tempId: String? = null,
    var uri: Uri? = null,
    var url: String? = null,
    var rotate: Int = 0
)

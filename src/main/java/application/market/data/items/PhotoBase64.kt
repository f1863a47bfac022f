package application.market.data.items

import android.net.Uri

/** A picked photo and its Base64 encoding, to be sent with a message. */
data class PhotoBase64(
    val name: String,
    val uri: Uri,
    val base64: String
)

package application.market.core.network.functions

import android.content.Context
import android.net.Uri
import application.market.core.network.APIService
import application.market.data.globalData.ServerErrorException
import application.market.data.globalData.ServerResponse
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Uploads a file picked on the device ([uri]) or, without one, the picture at [url]; success is
 * the server's id of the stored file. Failures come back in ServerResponse.error.
 */
class FileUpload(private val api: APIService) {

    suspend fun uploadFile(
        uri: Uri?,
        fileName: String,
        mimeType: String,
        context: Context,
        url: String? = null
    ): ServerResponse<String> = serverCall {
        val bytes = when {
            uri != null -> context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IllegalStateException("Cannot read $uri")
            url != null -> api.download(url)
            else -> throw IllegalArgumentException("No file to upload")
        }
        val response = api.uploadFile(bytes, fileName, mimeType)
        response.payload?.jsonPrimitive?.contentOrNull?.takeIf { response.success }
            ?: throw ServerErrorException(
                response.errorCode ?: "UPLOAD_FAILED", response.humanMessage ?: "")
    }
}

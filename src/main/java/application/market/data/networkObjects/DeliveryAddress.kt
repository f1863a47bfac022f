/*
 * Models a delivery address read from or written to JSON with kotlinx.serialization, mapping the
 * keys "id_as_ts" and "is_default" onto id and isDefault.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Missing keys take the defaults (id 1, text fields null, isDefault false), and city is kept as a
 * raw JsonElement so any JSON shape decodes.
 */
@Serializable
data class DeliveryAddress(
    @SerialName("id_as_ts") val id: Long = 1,
    val surname: String? = null,
    val name: String? = null,
    val country: String? = null,
    val phone: String? = null,
    val city: JsonElement? = null,
    val zip: String? = null,
    val address: String? = null,
    @SerialName("is_default") val isDefault: Boolean = false
)

/*
 * Holds one form field decoded from network JSON, with snake_case keys mapped to properties and
 * errors and data kept as raw JSON.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so keys missing from the JSON decode cleanly.
 */
@Serializable
data class Fields(
    @SerialName("widget_type")
    val widgetType: String? = null,
    val key: String? = null,
    @SerialName("short_description")
    val shortDescription: String? = null,
    @SerialName("long_description")
    val longDescription: String? = null,
    var errors: JsonElement? = null,
    var data: JsonElement? = null,
    val choices: List<Choices>? = emptyList(),
    @SerialName("has_data")
    var hasData: Boolean = false,
    val validators: List<Validator>? = emptyList(),
    val links: Urls? = null
)

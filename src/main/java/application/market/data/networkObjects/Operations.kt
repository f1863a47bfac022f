package application.market.data.networkObjects

import kotlinx.serialization.Serializable

/** An action the user may take on an object: its code (e.g. "unwatch") and its menu title. */
@Serializable
data class Operations(
    val id: String? = null,
    val name: String? = null
)

/*
 * Holds one listing entry decoded by kotlinx.serialization, mapping JSON keys "login" and
 * "listed_at" to name and listedAt.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking any key still decodes: id and rating become 0, the
 * others null.
 */
@Serializable
data class ListItem(
    /**
     * ID
     * */
    val id: Long = 0,
    /**
     * Логин
     * */
    @SerialName("login")
    val name: String? = null,
    /**
     * Рейтинг
     * */
    val rating: Int = 0,
    /**
     * Комментарий
     * */
    val comment: String? = null,
    /**
     * Timestamp листинга
     * */
    @SerialName("listed_at")
    val listedAt: Long? = null
)

/*
 * Holds one dialog message as exchanged in serialized form: who sent and received it, the object
 * it concerns, its read state and any attached images.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when a key is absent. SerialName maps
 * snake_case keys to these properties, and images can be null rather than an empty list.
 */
@Serializable
data class Dialog(
    val id : Long = 1,
    @SerialName("created_ts")
    val createdTs : Long = 1,
    @SerialName("lastupdated_ts")
    val lastUpdatedTs : Long = 1,
    @SerialName("about_object_class")
    val aboutObjectClass : String? = null,
    @SerialName("about_object_id")
    val aboutObjectId : Long = 1,
    val sender: Long = 1,
    val receiver : Long = 1,
    @SerialName("dialog_id")
    val dialogId : Long = 1,
    val message : String? = null,
    @SerialName("read_by_receiver")
    val readByReceiver : Boolean = false,
    val images : List<MesImage>? = null
)

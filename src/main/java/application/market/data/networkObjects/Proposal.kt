package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One price proposal of a buyer; absent keys take the defaults. */
@Serializable
data class Proposal(
    val id: Long = 1,
    val price: String? = null,
    val quantity: Int = 1,
    val comment: String? = null,
    val state: String? = null,
    @SerialName("created_ts")
    val createdTs: Long = 1
)

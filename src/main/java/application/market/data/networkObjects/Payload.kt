package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One page of a listing; a missing objects key decodes as an empty page. */
@Serializable
data class Payload<T>(
    val objects: ArrayList<T> = ArrayList(),
    @SerialName("is_more")
    val isMore: Boolean? = null,
    @SerialName("total_count")
    val totalCount: Int = 0
)

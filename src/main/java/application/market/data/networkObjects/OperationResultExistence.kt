package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An operation result that carries extra data; every key may be absent. */
@Serializable
data class OperationResultExistence<T>(
    val result: String? = null,
    val message: String? = null,
    @SerialName("additional_data")
    val additionalData: T? = null
)

/*
 * Serializable generic envelope whose fields all default to null so absent JSON keys still decode,
 * with the operation_result key filling operationResult.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PayloadExistence<T>(
    val status: String? = null,
    @SerialName("operation_result")
    val operationResult: OperationResultExistence<T>? = null,
    val body: String? = null,
)

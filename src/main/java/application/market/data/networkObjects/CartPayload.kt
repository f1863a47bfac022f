package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's cart as BasketViewModel.getUserCart loads it. The basket screen groups
 * operationResult.body by seller and falls back to bodyList when that body is empty.
 */
@Serializable
data class CartPayload(
    val status: String? = null,
    @SerialName("operation_result")
    val operationResult: BodyOperationResult<UserBody>? = null,
    @SerialName("body_list")
    val bodyList: List<UserBody> = emptyList()
)

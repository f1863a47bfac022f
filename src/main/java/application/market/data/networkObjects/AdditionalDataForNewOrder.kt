package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The choices offered when an order is created; absent lists decode as empty. */
@Serializable
data class AdditionalDataForNewOrder(
    @SerialName("delivery_methods")
    val deliveryMethods: List<PaymentMethod> = emptyList(),
    @SerialName("deal_types")
    val dealTypes: List<PaymentMethod> = emptyList(),
    @SerialName("payment_methods")
    val paymentMethods: List<PaymentMethod> = emptyList()
)

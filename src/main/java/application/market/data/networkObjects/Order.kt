package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An order (deal) between a buyer and a seller; timestamps are in seconds. */
@Serializable
data class Order(
    val id: Long = 1,
    @SerialName("seller_data")
    val sellerData: SellerData? = null,
    @SerialName("buyer_data")
    val buyerData: BuyerData? = null,
    val suborders: List<Suborder> = emptyList(),
    @SerialName("created_ts")
    val createdTs: Long = 1,
    @SerialName("lastupdated_ts")
    val lastUpdatedTs: Long = 1,
    val total: String? = null,
    val feedbacks: Feedbacks? = null,
    @SerialName("track_id")
    val trackId: String? = null,
    @SerialName("success_fee")
    val successFee: Float = 0f,
    @SerialName("refund_was_made")
    val refundWasMade: Boolean = false,
    val marks: List<Marks>? = null,
    @SerialName("delivery_address")
    val deliveryAddress: DeliveryAddress? = null,
    val comment: String? = null,
    @SerialName("deal_type")
    val dealType: PaymentMethod? = null,
    @SerialName("delivery_method")
    val deliveryMethod: PaymentMethod? = null,
    @SerialName("payment_method")
    val paymentMethod: PaymentMethod? = null
) {
    /** One ordered offer, by the snapshot taken when the order was made. */
    @Serializable
    data class Suborder(
        val title: String? = null,
        @SerialName("snapshot_id")
        val snapshotId: Long = 1,
        val quantity: Int = 1,
        @SerialName("price_per_item")
        val pricePerItem: String? = null,
        val image: Urls? = null
    )

    /** The feedback of the seller to the buyer (s2b) and of the buyer to the seller (b2s). */
    @Serializable
    data class Feedbacks(
        val s2b: Report? = null,
        val b2s: Report? = null
    )
}

package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * An offer (lot). Prices are decimal strings; session times are in seconds. The bidding fields and
 * isWatchedByMe are var because screens update them in place. Absent keys take the defaults.
 */
@Serializable
data class Offer(
    val id: Long = 1,
    val title: String? = null,
    val description: String? = null,
    @SerialName("seller_data")
    val sellerData: SellerData? = null,
    @SerialName("buyer_data")
    val buyerData: BuyerData? = null,
    @SerialName("current_price_per_item")
    var currentPricePerItem: String? = null,
    @SerialName("buy_now_price")
    val buyNowPrice: String? = null,
    @SerialName("minimal_acceptable_price")
    var minimalAcceptablePrice: String? = null,
    @SerialName("my_maximal_bid")
    val myMaximalBid: String? = null,
    @SerialName("discount_percentage")
    val discountPercentage: Int = 0,
    var bids: List<Bids>? = null,
    @SerialName("removed_bids")
    val removedBids: List<RemoveBid>? = null,
    var version: JsonPrimitive? = null,
    val session: Session? = null,
    @SerialName("sale_type")
    val saleType: String? = null,
    val state: String? = null,
    val region: Region? = null,
    @SerialName("free_location")
    val freeLocation: String? = null,
    val catpath: List<Long> = emptyList(),
    val images: List<Image>? = null,
    @SerialName("external_images")
    val externalImages: List<String>? = null,
    @SerialName("has_temp_images")
    val hasTempImages: Boolean = false,
    @SerialName("video_urls")
    val videoUrls: List<String>? = null,
    @SerialName("external_url")
    val externalUrl: String? = null,
    @SerialName("public_url")
    val publicUrl: String? = null,
    @SerialName("public_snapshot_url")
    val publicSnapshotUrl: String? = null,
    @SerialName("is_watched_by_me")
    var isWatchedByMe: Boolean = false,
    @SerialName("is_prototype")
    val isPrototype: Boolean = false,
    @SerialName("is_proposal_enabled")
    val isProposalEnabled: Boolean = false,
    @SerialName("safe_deal")
    val safeDeal: Boolean = false,
    val antisniper: Boolean = false,
    @SerialName("original_quantity")
    val originalQuantity: Int = 1,
    @SerialName("current_quantity")
    val currentQuantity: Int = 1,
    @SerialName("num_participants")
    val numParticipants: Int = 0,
    @SerialName("watchers_count")
    val watchersCount: Int = 0,
    @SerialName("views_count")
    val viewsCount: Int = 0,
    @SerialName("estimated_active_offers_count")
    val estimatedActiveOffersCount: Int = 0,
    @SerialName("relisting_mode")
    val relistingMode: RelistingMode? = null,
    @SerialName("who_pays_for_delivery")
    val whoPaysForDelivery: WhoPaysForDelivery? = null,
    @SerialName("delivery_methods")
    val deliveryMethods: List<DeliveryMethod>? = null,
    @SerialName("payment_methods")
    val paymentMethods: List<PaymentMethod>? = null,
    @SerialName("deal_types")
    val dealTypes: List<PaymentMethod>? = null,
    val params: List<Param>? = null,
    @SerialName("standard_descriptions")
    val standardDescriptions: List<StandardDescriptions>? = null,
    @SerialName("added_descriptions")
    val addedDescriptions: List<AddedDescription>? = null,
    @SerialName("promo_options")
    val promoOptions: List<PromoOption>? = null
) {
    /** When the offer's auction runs, in seconds. */
    @Serializable
    data class Session(
        val start: String? = null,
        val end: String? = null
    )

    /** A way of delivery and its prices; a price of -1 means not available. */
    @Serializable
    data class DeliveryMethod(
        val name: String? = null,
        @SerialName("price_within_city")
        val priceWithinCity: String? = null,
        @SerialName("price_within_country")
        val priceWithinCountry: String? = null,
        @SerialName("price_within_world")
        val priceWithinWorld: String? = null,
        val comment: String? = null
    )

    /** Text the seller added to the description, and when (seconds). */
    @Serializable
    data class AddedDescription(
        val text: String? = null,
        val timestamp: Long = 0
    )

    /** A paid promotion of the offer, e.g. "featured_in_listing". */
    @Serializable
    data class PromoOption(
        val id: String? = null
    )
}

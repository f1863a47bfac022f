package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A saved search the user follows: a search text, a seller, a category path (category id to
 * name), a region, a price range and a sale type. enabled is var because switching it is shown
 * in place.
 */
@Serializable
data class Subscription(
    val id: Long = 1,
    var enabled: Boolean = false,
    val name: String? = null,
    @SerialName("search_query")
    val searchQuery: String? = null,
    @SerialName("price_from")
    val priceFrom: String? = null,
    @SerialName("price_to")
    val priceTo: String? = null,
    val region: Region? = null,
    val catpath: Map<Long, String>? = null,
    @SerialName("seller_data")
    val sellerData: SellerData? = null,
    @SerialName("sale_type")
    val saleType: String? = null
)

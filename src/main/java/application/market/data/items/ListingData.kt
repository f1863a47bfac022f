package application.market.data.items

import application.market.data.globalData.LD
import application.market.data.globalData.SD

/** What a list loads: the search state and the listing state. */
data class ListingData(
    val searchData: SD? = null,
    val data: LD? = null
)

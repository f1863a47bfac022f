/*
 * Loads pages of orders through the shared listing loader, building each URL from listingData.data
 * so that its filters, sort and methodServer apply. The totals go into the shared listing data,
 * and a refresh resumes near the last position seen.
 */
package application.market.core.paginators.deals

import androidx.paging.PagingSource
import androidx.paging.PagingState
import application.market.core.network.APIService
import application.market.core.paginators.listingUrl
import application.market.core.paginators.loadListingPage
import application.market.core.paginators.refreshKey
import application.market.data.items.ListingData
import application.market.data.networkObjects.Order

/** Pages of the user's purchases or sales (methodServer names which). */
class DealsPagingSource(
    private val apiService: APIService,
    private val listingData: ListingData
) : PagingSource<Int, Order>() {

    /**
     * Without a methodServer, the purchases listing is requested.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> =
        loadListingPage(params, listingData.data) { page ->
            apiService.getItemOrders(listingUrl("orders", "get_cabinet_listing_purchases", listingData.data, page))
        }

    override fun getRefreshKey(state: PagingState<Int, Order>): Int? = refreshKey(state)
}

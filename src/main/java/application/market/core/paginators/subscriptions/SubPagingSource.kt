/*
 * Serves pages of subscriptions to the Paging library: load passes the paging parameters and the
 * listing's data to the shared loadListingPage helper, which calls back with a page number, and
 * getRefreshKey defers to the shared refreshKey helper.
 */
package application.market.core.paginators.subscriptions

import androidx.paging.PagingSource
import androidx.paging.PagingState
import application.market.core.network.APIService
import application.market.core.paginators.listingUrl
import application.market.core.paginators.loadListingPage
import application.market.core.paginators.refreshKey
import application.market.data.items.ListingData
import application.market.data.networkObjects.Subscription

/** Pages of the user's subscriptions. */
class SubPagingSource(
    private val apiService: APIService,
    private val listingData: ListingData
) : PagingSource<Int, Subscription>() {

    /**
     * The lambda builds the subscriptions listing URL for each requested page from the same
     * listingData.data given to loadListingPage.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Subscription> =
        loadListingPage(params, listingData.data) { page ->
            apiService.getItemSubscriptions(listingUrl("subscriptions", "get_cabinet_listing", listingData.data, page))
        }

    override fun getRefreshKey(state: PagingState<Int, Subscription>): Int? = refreshKey(state)
}

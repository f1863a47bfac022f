/*
 * Loads pages of conversations through the shared listing loader, building each URL from
 * listingData.data so that its filters, sort and methodServer apply. The totals go into the shared
 * listing data, and a refresh resumes near the last position seen.
 */
package application.market.core.paginators.conversations

import androidx.paging.PagingSource
import androidx.paging.PagingState
import application.market.core.network.APIService
import application.market.core.paginators.listingUrl
import application.market.core.paginators.loadListingPage
import application.market.core.paginators.refreshKey
import application.market.data.items.ListingData
import application.market.data.networkObjects.Conversations

/** Pages of the user's conversations. */
class ConversationPagingSource(
    private val apiService: APIService,
    private val listingData: ListingData
) : PagingSource<Int, Conversations>() {

    /**
     * Falls back to get_cabinet_listing when the listing data names no server method.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Conversations> =
        loadListingPage(params, listingData.data) { page ->
            apiService.getItemConversations(listingUrl("conversations", "get_cabinet_listing", listingData.data, page))
        }

    override fun getRefreshKey(state: PagingState<Int, Conversations>): Int? = refreshKey(state)
}

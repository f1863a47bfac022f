package application.market.core.paginators.reports

import androidx.paging.PagingSource
import androidx.paging.PagingState
import application.market.core.network.APIService
import application.market.core.paginators.listingUrl
import application.market.core.paginators.loadListingPage
import application.market.core.paginators.refreshKey
import application.market.data.items.ListingData
import application.market.data.networkObjects.Reports

/** Pages of the feedback about (or by) a user. */
class ReportPagingSource(
    private val apiService: APIService,
    private val listingData: ListingData
) : PagingSource<Int, Reports>() {

    /**
     * ReportAdapter draws its filter header at position 0 and, when there is no feedback, the empty-list stub at
     * position 1, reading the feedback at the same positions: the first page loaded leads with a blank entry for each.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Reports> =
        loadListingPage(params, listingData.data) { page ->
            apiService.getPageReports(listingUrl("reports", "get_public_listing", listingData.data, page))
        }.let { result ->
            if (result is LoadResult.Page && params is LoadParams.Refresh)
                LoadResult.Page(listOf(Reports()) + result.data.ifEmpty { listOf(Reports()) }, result.prevKey, result.nextKey)
            else result
        }

    override fun getRefreshKey(state: PagingState<Int, Reports>): Int? = refreshKey(state)
}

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

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Reports> =
        loadListingPage(params, listingData.data) { page ->
            apiService.getPageReports(listingUrl("reports", "get_public_listing", listingData.data, page))
        }

    override fun getRefreshKey(state: PagingState<Int, Reports>): Int? = refreshKey(state)
}

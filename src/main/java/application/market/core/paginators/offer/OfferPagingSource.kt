/*
 * Loads offer pages through the shared listing loader. Filters built from the search state are
 * appended after the listing's own applied filters, so their numbers in the URL continue from
 * those. The totals go into the shared listing data, and a refresh resumes near the last position
 * seen.
 */
package application.market.core.paginators.offer

import androidx.paging.PagingSource
import androidx.paging.PagingState
import application.market.core.network.APIService
import application.market.core.paginators.listingUrl
import application.market.core.paginators.loadListingPage
import application.market.core.paginators.refreshKey
import application.market.data.baseFilters.Filter
import application.market.data.globalData.SD
import application.market.data.items.ListingData
import application.market.data.networkObjects.Offer

/**
 * Pages of an offer listing (public listing by default, or the cabinet list named by
 * methodServer). The search text, category and seller of the search state are sent as filters.
 */
class OfferPagingSource(
    private val apiService: APIService,
    private val listingData: ListingData?
) : PagingSource<Int, Offer>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Offer> =
        loadListingPage(params, listingData?.data) { page ->
            apiService.getItemOffers(
                listingUrl("offers", "get_public_listing", listingData?.data, page, searchFilters(listingData?.searchData))
            )
        }

    override fun getRefreshKey(state: PagingState<Int, Offer>): Int? = refreshKey(state)

    private fun searchFilters(search: SD?): List<Filter> {
        // With no search state, only the listing's own filters are sent.
        if (search == null) return emptyList()
        val filters = ArrayList<Filter>()
        // A blank or missing search text adds no filter.
        search.searchString?.takeIf { it.isNotBlank() }?.let { filters.add(Filter("search", it, "", null)) }
        // An id of 1 adds no filter, for category and seller alike. For example, category 42 gives
        // category_id=42.
        search.searchCategoryID?.takeIf { it != 1L }?.let { filters.add(Filter("category_id", it.toString(), "", null)) }
        search.userID?.takeIf { it != 1L }?.let { filters.add(Filter("seller_id", it.toString(), "", null)) }
        if (search.searchFinished) filters.add(Filter("state", "1", "", null))
        return filters
    }
}

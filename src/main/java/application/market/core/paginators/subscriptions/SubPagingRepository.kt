/*
 * Builds a paged stream of subscriptions. The Pager is sized from the global listing data and
 * creates a fresh SubPagingSource with the given listingData each time it needs a source.
 */
package application.market.core.paginators.subscriptions

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import application.market.core.network.APIService
import application.market.data.globalObjects.getListingData
import application.market.data.items.ListingData
import application.market.data.networkObjects.Subscription

import kotlinx.coroutines.flow.Flow

/**
 * Each call builds a separate Pager, so two callers get independent streams that load pages
 * separately.
 */
class SubPagingRepository(private val  apiService: APIService
) { fun getSubResultStream(listingData: ListingData
): Flow<PagingData<Subscription>> = Pager(
            config = PagingConfig(
                    pageSize = getListingData().pageCountItems,
                    maxSize = getListingData().pageCountItems * 3,
                    enablePlaceholders = false
            ),
            pagingSourceFactory = {
                SubPagingSource(apiService, listingData)
            }
    ).flow
}

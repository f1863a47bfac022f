/*
 * Builds a paged stream of orders for the deals list. The Pager is sized from the global listing
 * data and creates a fresh DealsPagingSource with the given listingData each time it needs a
 * source.
 */
package application.market.core.paginators.deals

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import application.market.core.network.APIService
import application.market.data.globalObjects.getListingData
import application.market.data.items.ListingData
import application.market.data.networkObjects.Order

import kotlinx.coroutines.flow.Flow

/**
 * With placeholders off, the list holds only loaded orders and grows as pages arrive.
 */
class DealsPagingRepository(private val  apiService: APIService
) { fun getDealsResultStream(listingData: ListingData
): Flow<PagingData<Order>> = Pager(
            config = PagingConfig(
                    pageSize = getListingData().pageCountItems,
                    maxSize = getListingData().pageCountItems * 3,
                    enablePlaceholders = false
            ),
            pagingSourceFactory = {
                DealsPagingSource(apiService, listingData)
            }
    ).flow
}

/*
 * Builds a paged stream of offers. The Pager is sized from the global listing data and creates a
 * fresh OfferPagingSource each time it needs a source, such as after invalidation.
 */
package application.market.core.paginators.offer

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import application.market.core.network.APIService
import application.market.data.globalObjects.getListingData
import application.market.data.items.ListingData
import application.market.data.networkObjects.Offer

import kotlinx.coroutines.flow.Flow

/**
 * listingData may be null here and is handed to OfferPagingSource unchanged; the page size never
 * depends on it.
 */
class OfferPagingRepository(private val  apiService: APIService
) { fun getOfferResultStream(listingData: ListingData?
): Flow<PagingData<Offer>> = Pager(
            config = PagingConfig(
                    pageSize = getListingData().pageCountItems,
                    maxSize = getListingData().pageCountItems * 3,
                    enablePlaceholders = false
            ),
            pagingSourceFactory = {
                OfferPagingSource(apiService, listingData)
            }
    ).flow
}

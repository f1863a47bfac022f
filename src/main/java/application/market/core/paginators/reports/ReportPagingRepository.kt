/*
 * Builds a paged stream of reports. The Pager is sized from the global listing data and creates a
 * fresh ReportPagingSource with the given listingData each time it needs a source.
 */
package application.market.core.paginators.reports

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import application.market.core.network.APIService
import application.market.data.globalObjects.getListingData
import application.market.data.items.ListingData
import application.market.data.networkObjects.Reports

import kotlinx.coroutines.flow.Flow

/**
 * A pageCountItems of zero makes PagingConfig reject the settings, because with placeholders off
 * the prefetch distance, which defaults to the page size, must be above zero.
 */
class ReportPagingRepository(private val  apiService: APIService
) { fun getReportResultStream(listingData: ListingData
): Flow<PagingData<Reports>> = Pager(
            config = PagingConfig(
                    pageSize = getListingData().pageCountItems,
                    maxSize = getListingData().pageCountItems * 3,
                    enablePlaceholders = false
            ),
            pagingSourceFactory = {
                ReportPagingSource(apiService, listingData)
            }
    ).flow
}

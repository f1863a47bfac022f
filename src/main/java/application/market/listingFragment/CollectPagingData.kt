/*
 * Feeds each new paging data from listingViewModel.pagingDataFlow to the adapter, cancelling any
 * unfinished earlier submission.
 */
package application.market.listingFragment

import kotlinx.coroutines.flow.collectLatest

/**
 * Метод, обновляющий список объявлений.
 */
suspend fun ListingFragment.collectPagingData(
) {
    listingViewModel.pagingDataFlow.collectLatest {
        adapter?.submitData(it)
    }
}

package application.market.core.viewModels

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import application.market.data.items.ListingData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ReportResultsFlatMap(private val viewModel: ProfileViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        data: ProfileViewModel.UiAction.UpdateCurrentListingData
    ) {
        // Emits every page of report results; cachedIn keeps loaded pages for later collectors
        // until this collection is cancelled.
        coroutineScope {
            collector.emitAll(
                viewModel.reportPagingRepository.getReportResultStream(
                    ListingData(
                        data = data.listingData?.copy()
                    )
                ).cachedIn(this)
            )
        }
    }
}

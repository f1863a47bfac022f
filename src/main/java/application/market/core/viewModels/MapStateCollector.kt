/*
 * Maps each upstream value to one UiState that holds a copy of the value's listing data, or null.
 */
package application.market.core.viewModels

import application.market.core.viewModels.ListingViewModel.UiAction
import application.market.core.viewModels.ListingViewModel.UiState

import kotlinx.coroutines.flow.FlowCollector

internal class MapStateCollector<T>(
    private val collector: FlowCollector<UiState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        // Every value must be an UpdateCurrentListingData, since any other type makes this cast
        // throw ClassCastException.
        val data = (value as UiAction.UpdateCurrentListingData).listingData?.copy()

        collector.emit(
            UiState(
                data
            )
        )
    }
}

/*
 * Wraps a downstream collector so that only UpdateCurrentListingData values are forwarded, and
 * every other upstream value is silently dropped.
 */
package application.market.core.viewModels

import application.market.core.viewModels.ListingViewModel.UiAction

import kotlinx.coroutines.flow.FlowCollector

internal class FilterUpdateCollector<T>(
    private val collector: FlowCollector<UiAction.UpdateCurrentListingData>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is UiAction.UpdateCurrentListingData) {
            collector.emit(value)
        }
    }
}

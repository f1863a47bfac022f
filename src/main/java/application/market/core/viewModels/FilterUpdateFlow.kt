/*
 * Exposes an action stream as a Flow of only UpdateCurrentListingData actions.
 */
package application.market.core.viewModels

import application.market.core.viewModels.ListingViewModel.UiAction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterUpdateFlow(
    private val upstream: Flow<UiAction>
) : Flow<UiAction.UpdateCurrentListingData> {

    override suspend fun collect(collector: FlowCollector<UiAction.UpdateCurrentListingData>) {
        // Every collect starts a new upstream collection, filtered through a fresh
        // FilterUpdateCollector.
        upstream.collect(FilterUpdateCollector(collector))
    }
}

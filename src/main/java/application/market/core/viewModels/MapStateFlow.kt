/*
 * Derives a Flow of UiState from an action stream, producing one state for each action it
 * collects.
 */
package application.market.core.viewModels

import application.market.core.viewModels.ListingViewModel.UiAction
import application.market.core.viewModels.ListingViewModel.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapStateFlow(
    private val upstream: Flow<UiAction>
) : Flow<UiState> {

    override suspend fun collect(collector: FlowCollector<UiState>) {
        // The upstream must carry only UpdateCurrentListingData actions, because MapStateCollector
        // casts every value.
        upstream.collect(MapStateCollector(collector))
    }
}

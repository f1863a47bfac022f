/*
 * Maps a stream of listing-update actions to UI states lazily: nothing runs until collect, which
 * feeds upstream through UiStateCollector.
 */
package application.market.core.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiStateFlow(private val upstream: Flow<ProfileViewModel.UiAction.UpdateCurrentListingData>) :
    Flow<ProfileViewModel.UiState> {
    override suspend fun collect(collector: FlowCollector<ProfileViewModel.UiState>) {
        upstream.collect(UiStateCollector(collector))
    }
}

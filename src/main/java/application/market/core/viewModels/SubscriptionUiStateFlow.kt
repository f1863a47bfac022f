package application.market.core.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits upstream values as UI states by collecting them through UiStateCollector.
class SubscriptionUiStateFlow(private val flow: Flow<Any?>) : Flow<ProfileViewModel.UiState> {
    override suspend fun collect(collector: FlowCollector<ProfileViewModel.UiState>) {
        // Every collect starts a new upstream collection; this class keeps no state between
        // collections.
        flow.collect(UiStateCollector(collector))
    }
}

/*
 * Wraps an untyped flow so that, on each collection, every value passes through
 * UpdateChatDataToStateCollector and reaches the caller as a UiState.
 */
package application.market.core.viewModels

import application.market.core.viewModels.MessengerViewModel.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateChatDataStateFlow(private val unsafeTransform: Flow<Any?>)
    : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        unsafeTransform.collect(UpdateChatDataToStateCollector(collector))
    }
}

/*
 * Filters untyped values by runtime type, so matching actions reach the wrapped collector
 * unchanged and in their original order, which lets a later mapping cast succeed.
 */
package application.market.core.viewModels

import application.market.core.viewModels.MessengerViewModel.UiAction
import kotlinx.coroutines.flow.FlowCollector

// Passes on only UpdateCurrentChatData actions, drops everything else
class UpdateCurrentChatDataCollector<T>(
        private val unsafeFlow: FlowCollector<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is UiAction.UpdateCurrentChatData) {
            unsafeFlow.emit(value as T)
        }
    }
}

/*
 * Turns each incoming chat-update action into a UiState with its dialog id, interlocutor id and
 * name, and forwards it to the wrapped collector.
 */
package application.market.core.viewModels

import application.market.core.viewModels.MessengerViewModel.UiAction
import application.market.core.viewModels.MessengerViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

// Maps each UpdateCurrentChatData action to a UiState
class UpdateChatDataToStateCollector<T>(
        private val unsafeFlow: FlowCollector<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Input must already be filtered down to UpdateCurrentChatData, because any other value
        // makes this cast throw ClassCastException.
        val action = value as UiAction.UpdateCurrentChatData
        val uiState = UiState(
                dialogId = action.dialogId,
                interlocutorId = action.interlocutorId,
                interlocutorName = action.interlocutorName)
        unsafeFlow.emit(uiState as T)
    }
}

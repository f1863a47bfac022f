package application.market.core.viewModels

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import application.market.core.viewModels.MessengerViewModel.UiAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Switches the collector to the cached paging stream of the selected chat
suspend fun MessengerViewModel.collectChatResults(collector: FlowCollector<Any?>, value: Any?) {
    // Any value other than UpdateCurrentChatData throws ClassCastException here.
    val uiAction = value as UiAction.UpdateCurrentChatData
    // emitAll suspends until this stream ends. cachedIn keeps loaded pages in viewModelScope, so a
    // new collector reuses them.
    collector.emitAll(chatPagingRepository.getChatResultStream(uiAction.dialogId, uiAction.interlocutorId, uiAction.interlocutorName).cachedIn(viewModelScope))
}

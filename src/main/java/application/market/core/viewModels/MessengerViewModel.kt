/*
 * Runs a chat screen: chat data sent through accept or updateCurrentChatData goes into one shared
 * flow, and UpdateCurrentChatDataFlow's output both restarts the message pages through
 * collectChatResults and feeds the UI state. The conversation itself is fetched by getConversation
 * through loadConversation, which hands it back through showConversation on the main thread.
 * chatPagingRepository and apiService are internal so those helpers can reach them.
 */
package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import application.market.core.network.APIService
import application.market.core.paginators.chatMessenger.ChatPagingRepository
import application.market.data.items.MessageItem
import application.market.data.networkObjects.Conversations
import application.market.data.networkObjects.SellerData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class MessengerViewModel(
    api: APIService,
    internal val chatPagingRepository: ChatPagingRepository
) : BaseViewModel() {

    internal val apiService = api

    val getResponseConversation = MutableLiveData<Conversations?>()
    val interlocutor = MutableLiveData<SellerData>()
    val dialogId = MutableLiveData<Long>()

    // Called by loadConversation on the main thread with the loaded conversation.
    internal val showConversation: (Conversations?) -> Unit = { conversation ->
        getResponseConversation.value = conversation
        isShowProgress.value = false
    }

    val pagingDataFlow: Flow<PagingData<MessageItem>>
    val state: StateFlow<UiState>
    val accept: (UiAction) -> Unit

    data class UiState(
        val dialogId: Long,
        val interlocutorId: Long,
        val interlocutorName: String
    )

    sealed class UiAction {
        data class UpdateCurrentChatData(
            val dialogId: Long,
            val interlocutorId: Long,
            val interlocutorName: String
        ) : UiAction()
    }

    init {
        // No replay: the screen starts collecting pagingDataFlow before it sends the chat data.
        val actions = MutableSharedFlow<UiAction>()
        val chatData = UpdateCurrentChatDataFlow<UiAction.UpdateCurrentChatData>(actions)

        // collectChatResults only ever emits PagingData<MessageItem>.
        @Suppress("UNCHECKED_CAST")
        pagingDataFlow = chatData.transformLatest<UiAction.UpdateCurrentChatData, Any?> {
            // transformLatest cancels the paging of the previous chat when new chat data arrives,
            // so only the latest chat's messages reach the screen.
            collectChatResults(this, it)
        } as Flow<PagingData<MessageItem>>

        // Until real chat data arrives, the state holds 1 for both ids and an empty name; the
        // upstream stays active for 5 seconds after the last collector leaves.
        state = UpdateChatDataStateFlow(chatData).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = UiState(1L, 1L, "")
        )

        // Each action is emitted from a new coroutine in viewModelScope, so accept returns at
        // once.
        accept = { action ->
            viewModelScope.launch { actions.emit(action) }
        }
    }

    /**
     * Progress is not turned on here; showConversation turns it off once the conversation is set.
     */
    fun getConversation(dialogId: Long) {
        load { loadConversation(dialogId) }
    }

    fun updateCurrentChatData(dialogId: Long, interlocutorId: Long, interlocutorName: String) {
        accept.invoke(UiAction.UpdateCurrentChatData(dialogId, interlocutorId, interlocutorName))
    }
}

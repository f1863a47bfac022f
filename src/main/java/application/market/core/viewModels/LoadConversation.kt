package application.market.core.viewModels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MessengerViewModel.loadConversation(id: Long) = with(this) {
    // postValue lets the progress flag be set from this background coroutine.
    isShowProgress.postValue(true)
    val conversation = apiService.getConversation(id)
    // The response is handed over on the main thread
    withContext(Dispatchers.Main) {
        showConversation.invoke(conversation)
    }
}

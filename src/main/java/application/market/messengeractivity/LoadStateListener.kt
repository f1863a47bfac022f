/*
 * Handles the chat list's paging load states: it either forwards a server error to the view model
 * or, when there is no error, toggles the small loading dialog and performs a pending scroll once
 * all loads are idle.
 */
package application.market.messengeractivity

import android.view.View

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import application.market.data.globalData.ServerErrorException
import application.market.messengeractivity.databinding.ActivityMessangerBinding

/** Функция для обработки состояния загрузки данных пэйджинг */
class LoadStateListener( private val binding: ActivityMessangerBinding, private val activity: MessengerActivity ) : (CombinedLoadStates) -> Unit
{
    override fun invoke(loadState: CombinedLoadStates)
    {
        val isAppending = loadState.source.append is LoadState.Loading
        val isPrepending = loadState.source.prepend is LoadState.Loading
        val isRefreshing = loadState.source.refresh is LoadState.Loading
        // The first error found wins, checked in this order: source append, prepend and refresh,
        // then the combined prepend, refresh and append states.
        val error = loadState.source.append as? LoadState.Error
            ?: loadState.source.prepend as? LoadState.Error
            ?: loadState.source.refresh as? LoadState.Error
            ?: loadState.prepend as? LoadState.Error
            ?: loadState.refresh as? LoadState.Error
            ?: loadState.append as? LoadState.Error

        if (error != null)
        {
            // Only a ServerErrorException reaches errorMessage; any other error type posts nothing
            // and leaves the dialog visibility unchanged.
            val serverError = error.error as? ServerErrorException
            serverError?.let { activity.messengerViewModel.errorMessage.postValue(it) }
        } else
        {
            binding.miniLoadingDialog.visibility = if (isRefreshing || isAppending || isPrepending) View.VISIBLE else View.GONE
            if (!isRefreshing && !isAppending && !isPrepending) {
                // goToDown is cleared after scrolling, so the jump to position 0 happens once per
                // request rather than on every idle state.
                if (activity.goToDown)
                {
                    binding.recyclerViewChat.scrollToPosition(0)
                    activity.goToDown = false
                }
            }
        }
    }
}

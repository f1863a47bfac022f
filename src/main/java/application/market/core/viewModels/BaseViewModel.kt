package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import application.market.data.globalData.ServerErrorException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {

    val errorMessage = MutableLiveData<ServerErrorException>()
    // The JVM getter is renamed so that the screens' call form isShowProgress() can be a member too.
    @get:JvmName("getShowProgress")
    var isShowProgress = MutableLiveData<Boolean>()
    fun isShowProgress(): MutableLiveData<Boolean> = isShowProgress

    /**
     * This sets isShowProgress synchronously, so call it on the main thread; progress hides before
     * the posted error reaches observers.
     */
    fun onError(exception: ServerErrorException) {
        // postValue hands the update over to the main thread
        errorMessage.postValue(exception)
        //automatically hide progress dialog on an error
        isShowProgress.value = false
    }

    /**
     * Runs [block] on the IO dispatcher in viewModelScope; failures reach onError, as in
     * ProfileViewModel.
     */
    protected fun load(block: suspend () -> Unit): Job = viewModelScope.launch {
        try {
            withContext(Dispatchers.IO) { block() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: ServerErrorException) {
            onError(e)
        } catch (e: Exception) {
            onError(ServerErrorException(e.message.toString(), e.message.toString()))
        }
    }
}

package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import application.market.data.globalData.ServerErrorException

open class BaseViewModel : ViewModel() {

    val errorMessage = MutableLiveData<ServerErrorException>()
    var isShowProgress = MutableLiveData<Boolean>()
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
}

/*
 * Loads the support form and sends a support message: each call turns progress on, then inside
 * load posts the server's answer to its own LiveData and turns progress off only after it.
 */
package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

class SupServViewModel(private val api: APIService) : BaseViewModel() {

    // The support form (topics and captcha).
    val getResponseMessage = MutableLiveData<DynamicPayload<OperationResult>>()
    // The answer to a sent message.
    val postResponseMessage = MutableLiveData<DynamicPayload<OperationResult>>()

    fun getSendMessageToSupport() {
        isShowProgress.postValue(true)
        load {
            getResponseMessage.postValue(api.getSendMessageToSupport())
            isShowProgress.postValue(false)
        }
    }

    /**
     * The answer goes to a LiveData separate from the form's, so a sent message does not replace
     * the form the screen shows.
     */
    fun postSendMessageToSupport(body: HashMap<String, String>) {
        isShowProgress.postValue(true)
        load {
            postResponseMessage.postValue(api.postSendMessageToSupport(body))
            isShowProgress.postValue(false)
        }
    }
}

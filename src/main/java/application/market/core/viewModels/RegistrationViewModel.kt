package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

class RegistrationViewModel(internal val apiService: APIService) : BaseViewModel() {

    // The registration form.
    val getResponseReg = MutableLiveData<DynamicPayload<OperationResult>>()
    // The answer to a submitted form.
    val postResponseReg = MutableLiveData<DynamicPayload<OperationResult>>()

    fun getRegistration() {
        isShowProgress.postValue(true)
        load {
            getResponseReg.postValue(apiService.getRegistration())
            isShowProgress.postValue(false)
        }
    }

    fun postRegistration(body: HashMap<String, String>) {
        load { postRegistrationBody(body) }
    }
}

/**
 * Hands the answer to a registration to the screen and ends the progress; runs on the main thread.
 */
internal fun handleRegistrationResponse(response: DynamicPayload<OperationResult>, model: RegistrationViewModel) {
    model.postResponseReg.value = response
    model.isShowProgress.value = false
}

/*
 * Fetches and submits the lot form: getForm and postForm each turn progress on, then inside load
 * post the server's answer to their own LiveData and turn progress off only after it, so the
 * screen gets the payload before the progress ends.
 */
package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult

class CreateOfferViewModel(private val api: APIService) : BaseViewModel() {

    // The lot form, and the answer to a submitted one.
    val responseForm = MutableLiveData<DynamicPayload<OperationResult>>()
    val responseSubmit = MutableLiveData<DynamicPayload<OperationResult>>()

    /**
     * offerId and categoryId may be null; they go to getOfferForm as given.
     */
    fun getForm(offerId: Long?, operation: String, categoryId: Long?) {
        isShowProgress.postValue(true)
        load {
            responseForm.postValue(api.getOfferForm(offerId, operation, categoryId))
            isShowProgress.postValue(false)
        }
    }

    fun postForm(offerId: Long?, operation: String, body: Map<String, Any?>) {
        isShowProgress.postValue(true)
        load {
            responseSubmit.postValue(api.postOfferForm(offerId, operation, body))
            isShowProgress.postValue(false)
        }
    }
}

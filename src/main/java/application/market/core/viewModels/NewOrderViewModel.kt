/*
 * Creates an order and exposes the answer only through getResponseCrateOrder as read-only
 * LiveData, while the private MutableLiveData is written inside load.
 */
package application.market.core.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import kotlinx.serialization.json.JsonObject

class NewOrderViewModel(private val api: APIService) : BaseViewModel() {

    private val responseCrateOrder = MutableLiveData<DynamicPayload<OperationResult>?>()

    /**
     * Screens observe this getter; its LiveData return type keeps them from posting to it.
     */
    fun getResponseCrateOrder(): LiveData<DynamicPayload<OperationResult>?> = responseCrateOrder

    /**
     * Creates an order for user [login]; the screen turns the progress off when the answer comes.
     */
    fun postCrateOrder(login: Long, body: JsonObject) {
        isShowProgress.postValue(true)
        load { responseCrateOrder.postValue(api.postCrateOrder(login, body)) }
    }
}

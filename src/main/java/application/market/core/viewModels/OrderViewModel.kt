package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.Order

class OrderViewModel(private val api: APIService) : BaseViewModel() {

    val getResponseOrder = MutableLiveData<Order?>()

    /**
     * Loads order [orderId]; the order screen hides the progress once it has drawn the order.
     */
    fun getOrder(orderId: Long) {
        isShowProgress.postValue(true)
        load { getResponseOrder.postValue(api.getOrder(orderId)) }
    }
}

package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.CartPayload

class BasketViewModel(private val api: APIService) : BaseViewModel() {

    val responseGetUserCart = MutableLiveData<CartPayload?>()

    /**
     * Loads the cart of user [login]; the screen hides the progress once it has drawn the cart.
     */
    fun getUserCart(login: Long) {
        isShowProgress.postValue(true)
        load { responseGetUserCart.postValue(api.getUserCart(login)) }
    }
}

package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.UserPayload

class LoginViewModel(private val api: APIService) : BaseViewModel() {

    // The answer to a login: a token, or the captcha the server asks for.
    val responseLogin = MutableLiveData<UserPayload>()

    fun postLogin(body: HashMap<String, String>) {
        isShowProgress.postValue(true)
        load {
            responseLogin.postValue(api.postLogin(body))
            isShowProgress.postValue(false)
        }
    }
}

package application.market.core.viewModels

import application.market.core.network.APIService

@Suppress("unused")
class LoginViewModel(private val api: APIService) : BaseViewModel()

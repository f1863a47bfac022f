package application.market.core.viewModels

import application.market.core.network.APIService

@Suppress("unused")
class CreateOfferViewModel(private val api: APIService) : BaseViewModel()

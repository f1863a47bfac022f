package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.AppResponse

class ProposalViewModel(api: APIService) : BaseViewModel() {

    internal val apiService = api

    val responseMakeProposal = MutableLiveData<AppResponse>()

    fun postMakeProposal(idOffer: Long, body: HashMap<String, String>) {
        load { application.market.core.viewModels.postMakeProposal(this, idOffer, body) }
    }
}

/**
 * Hands the answer to a price proposal to the screen and ends the progress; runs on the main thread.
 */
fun handleProposalResponse(response: AppResponse, model: ProposalViewModel) {
    model.responseMakeProposal.value = response
    model.isShowProgress.value = false
}

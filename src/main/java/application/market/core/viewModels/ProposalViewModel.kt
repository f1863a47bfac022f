package application.market.core.viewModels

import androidx.lifecycle.MutableLiveData
import application.market.core.network.APIService
import application.market.data.networkObjects.AppResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProposalViewModel(api: APIService) : BaseViewModel() {

    internal val apiService = api

    val responseMakeProposal = MutableLiveData<AppResponse>()

    fun postMakeProposal(idOffer: Long, body: HashMap<String, String>) {
        load { application.market.core.viewModels.postMakeProposal(this, idOffer, body) }
    }

    // The seller's answer to a proposal; it comes back through the same LiveData.
    fun postActOnProposal(idOffer: Long, body: HashMap<String, String>) {
        isShowProgress.postValue(true)
        load {
            val response = apiService.postActOnProposal(idOffer, body)
            withContext(Dispatchers.Main) { handleProposalResponse(response, this@ProposalViewModel) }
        }
    }
}

/**
 * Hands the answer to a price proposal to the screen and ends the progress; runs on the main thread.
 */
fun handleProposalResponse(response: AppResponse, model: ProposalViewModel) {
    model.responseMakeProposal.value = response
    model.isShowProgress.value = false
}

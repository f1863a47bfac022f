/*
 * Posts a proposal for an offer through the model's API service after raising the progress flag,
 * then hands the response to handleProposalResponse on the main dispatcher.
 */
package application.market.core.viewModels

import application.market.core.network.APIService
import application.market.data.networkObjects.AppResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun postMakeProposal(model: ProposalViewModel, idOffer: Long, body: HashMap<String, String>) {
    model.isShowProgress().postValue(true)
    val service: APIService = model.apiService
    val response: AppResponse = service.postMakeProposal(idOffer, body)
    // Only the handler runs on the main dispatcher; the call above stays in the caller's context.
    withContext(Dispatchers.Main){ handleProposalResponse(response = response , model = model)
    }
}

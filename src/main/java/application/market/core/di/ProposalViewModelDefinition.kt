/*
 * Koin factory for ProposalViewModel: fetches the APIService registered in the scope and passes it
 * as api, without reading any parameters.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.ProposalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProposalViewModelDefinition : Function2<Scope, ParametersHolder, ProposalViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ProposalViewModel = ProposalViewModel(
    api = scope.get<APIService>()
  )
}

/*
 * Koin factory for OfferViewModel that resolves the APIService from the scope and passes it in,
 * ignoring the parameters argument.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.OfferViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OfferViewModelDefinition : Function2<Scope, ParametersHolder, OfferViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OfferViewModel = OfferViewModel(
    api = scope.get<APIService>()
  )
}

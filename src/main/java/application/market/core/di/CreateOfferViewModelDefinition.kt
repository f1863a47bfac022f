/*
 * Koin factory for CreateOfferViewModel that hands it the APIService resolved from the scope;
 * nothing is read from the passed parameters, so callers need not supply any.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.CreateOfferViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreateOfferViewModelDefinition : Function2<Scope, ParametersHolder, CreateOfferViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CreateOfferViewModel =
      CreateOfferViewModel(
    api = scope.get<APIService>()
  )
}

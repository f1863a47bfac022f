/*
 * Gives OrderViewModel the APIService resolved from the Koin scope; nothing is taken from the
 * passed parameters when building it.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.OrderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderViewModelDefinition : Function2<Scope, ParametersHolder, OrderViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderViewModel = OrderViewModel(
    api = scope.get<APIService>()
  )
}

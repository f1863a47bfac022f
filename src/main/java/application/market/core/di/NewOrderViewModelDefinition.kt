/*
 * Creates NewOrderViewModel by handing it the APIService found in the Koin scope; the parameters
 * holder is present only for the Function2 signature.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.NewOrderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NewOrderViewModelDefinition : Function2<Scope, ParametersHolder, NewOrderViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): NewOrderViewModel = NewOrderViewModel(
    api = scope.get<APIService>()
  )
}

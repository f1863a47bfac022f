/*
 * Koin factory for BasketViewModel: when invoked, it fetches the APIService registered in the
 * scope and passes it in as api, leaving parameters unused.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.BasketViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BasketViewModelDefinition : Function2<Scope, ParametersHolder, BasketViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BasketViewModel = BasketViewModel(
    api = scope.get<APIService>()
  )
}

/*
 * Creates CategoryViewModel for Koin, passing in the APIService that the scope resolves; the
 * parameters holder is accepted only to match the Function2 shape.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.CategoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CategoryViewModelDefinition : Function2<Scope, ParametersHolder, CategoryViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CategoryViewModel = CategoryViewModel(
    api = scope.get<APIService>()
  )
}

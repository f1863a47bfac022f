/*
 * Koin factory for LoginViewModel: resolves the APIService from the scope and passes it as api,
 * while the parameters holder goes unused.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel = LoginViewModel(
    api = scope.get<APIService>()
  )
}

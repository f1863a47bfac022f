/*
 * Gives Koin a HomeViewModel built around the APIService found in the requesting scope.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.HomeViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition : Function2<Scope, ParametersHolder, HomeViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): HomeViewModel {
        // APIService is the only dependency, so it is the only registration this definition needs.
        return HomeViewModel(scope.get<APIService>())
    }
}

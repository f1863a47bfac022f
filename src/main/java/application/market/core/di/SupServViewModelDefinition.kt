/*
 * Koin definition that builds a SupServViewModel around the APIService resolved from the
 * requesting scope.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.SupServViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SupServViewModelDefinition : Function2<Scope, ParametersHolder, SupServViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SupServViewModel {
        // Each invocation returns a new instance built on that APIService.
        return SupServViewModel(scope.get<APIService>())
    }
}

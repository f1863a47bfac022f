/*
 * Koin definition that creates a RegistrationViewModel and passes it the APIService resolved from
 * the requesting scope.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.viewModels.RegistrationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    internal object RegistrationViewModelDefinition : Function2<Scope, ParametersHolder, RegistrationViewModel> {

        override fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
        ): RegistrationViewModel {
            // A new view model is constructed on every invocation. Whether it is shared depends on
            // how the definition is registered.
            return RegistrationViewModel(scope.get<APIService>())
        }

    }

/*
 * Builds a BaseViewModel for Koin: the object has the signature Koin expects of a definition, a
 * function of Scope and ParametersHolder, so it can be registered directly.
 */
package application.market.core.di

import application.market.core.viewModels.BaseViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    internal object BaseViewModelDefinition : Function2<Scope, ParametersHolder, BaseViewModel> {

        override fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
        ): BaseViewModel {
            // Needs nothing from the scope, so creating it never depends on other registrations.
            return BaseViewModel()
        }

    }

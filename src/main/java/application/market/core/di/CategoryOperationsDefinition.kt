/*
 * Supplies Koin with a CategoryOperations wired to the APIService that is registered in the same
 * container.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.network.functions.CategoryOperations

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CategoryOperationsDefinition : Function2<Scope, ParametersHolder, CategoryOperations> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): CategoryOperations {
        // scope.get throws a Koin resolution exception if no APIService definition is reachable
        // from this scope.
        return CategoryOperations(scope.get<APIService>())
    }

}

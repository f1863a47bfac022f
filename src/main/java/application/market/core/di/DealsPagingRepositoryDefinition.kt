/*
 * Koin definition that produces a DealsPagingRepository backed by the container's APIService.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.paginators.deals.DealsPagingRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DealsPagingRepositoryDefinition : Function2<Scope, ParametersHolder, DealsPagingRepository> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DealsPagingRepository {
        // Resolution fails with a Koin exception if APIService has no definition visible from this
        // scope.
        return DealsPagingRepository(scope.get<APIService>())
    }
}

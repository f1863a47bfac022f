/*
 * Koin definition for SubPagingRepository, built on the container's APIService.
 * SubscriptionViewModelDefinition pulls this type from the scope as one of its three dependencies.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.paginators.subscriptions.SubPagingRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubPagingRepositoryDefinition : Function2<Scope, ParametersHolder, SubPagingRepository> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SubPagingRepository {
        return SubPagingRepository(scope.get<APIService>())
    }

}

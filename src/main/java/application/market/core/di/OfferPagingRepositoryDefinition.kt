/*
 * Builds an OfferPagingRepository from the scope's APIService. The listing and subscription view
 * model definitions resolve this type from Koin as a dependency.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.paginators.offer.OfferPagingRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OfferPagingRepositoryDefinition : Function2<Scope, ParametersHolder, OfferPagingRepository> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): OfferPagingRepository {
        return OfferPagingRepository(scope.get<APIService>())
    }

}

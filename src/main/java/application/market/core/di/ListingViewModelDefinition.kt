/*
 * Koin definition for ListingViewModel, which needs both the APIService and an
 * OfferPagingRepository from the container.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.paginators.offer.OfferPagingRepository
import application.market.core.viewModels.ListingViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListingViewModelDefinition : Function2<Scope, ParametersHolder, ListingViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ListingViewModel {
        // The OfferPagingRepository is resolved through Koin, not built here, so it comes from
        // whatever definition is registered for that type, such as
        // OfferPagingRepositoryDefinition.
        return ListingViewModel(scope.get<APIService>(),scope.get<OfferPagingRepository>())
    }
}

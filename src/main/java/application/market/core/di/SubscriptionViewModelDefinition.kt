/*
 * Assembles a SubscriptionViewModel for Koin from three container-managed dependencies: the
 * APIService plus the offer and subscription paging repositories.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.paginators.offer.OfferPagingRepository
import application.market.core.paginators.subscriptions.SubPagingRepository
import application.market.core.viewModels.SubscriptionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubscriptionViewModelDefinition : Function2<Scope, ParametersHolder, SubscriptionViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SubscriptionViewModel {
        // Arguments resolve left to right: APIService, then OfferPagingRepository, then
        // SubPagingRepository. The first one without a reachable definition stops construction
        // with a Koin exception.
        return SubscriptionViewModel(scope.get<APIService>(),scope.get<OfferPagingRepository>(),scope.get<SubPagingRepository>())
    }
}

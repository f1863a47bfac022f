/*
 * Assembles ProfileViewModel from the APIService and the offer, conversation, deals and report
 * paging repositories, each fetched from the Koin scope; all are registered as single, so profile
 * view models share those repository instances.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.paginators.conversations.ConversationPagingRepository
import application.market.core.paginators.deals.DealsPagingRepository
import application.market.core.paginators.offer.OfferPagingRepository
import application.market.core.paginators.reports.ReportPagingRepository
import application.market.core.viewModels.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileViewModelDefinition : Function2<Scope, ParametersHolder, ProfileViewModel> {
  /**
   * If any of these five types has no Koin definition, scope.get throws and the view model is not
   * created.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel = ProfileViewModel(
    apiService = scope.get<APIService>(),
    offerPagingRepository = scope.get<OfferPagingRepository>(),
    conversationPagingRepository = scope.get<ConversationPagingRepository>(),
    dealsPagingRepository = scope.get<DealsPagingRepository>(),
    reportPagingRepository = scope.get<ReportPagingRepository>()
  )
}

/*
 * Constructs MessengerViewModel from two Koin singletons, the APIService and the
 * ChatPagingRepository, so every messenger view model shares one paging repository instance;
 * passed parameters are not read.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.paginators.chatMessenger.ChatPagingRepository
import application.market.core.viewModels.MessengerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessengerViewModelDefinition : Function2<Scope, ParametersHolder, MessengerViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): MessengerViewModel = MessengerViewModel(
    api = scope.get<APIService>(),
    chatPagingRepository = scope.get<ChatPagingRepository>()
  )
}

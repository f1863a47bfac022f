/*
 * Koin definition that assembles a ChatPagingRepository from two dependencies looked up in the
 * requesting scope: the APIService and ConversationsOperations.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.network.functions.ConversationsOperations
import application.market.core.paginators.chatMessenger.ChatPagingRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatPagingRepositoryDefinition : Function2<Scope, ParametersHolder, ChatPagingRepository> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ChatPagingRepository {
        // Arguments resolve left to right, so a missing APIService fails before
        // ConversationsOperations is looked up. Each invoke constructs a new repository.
        return ChatPagingRepository(scope.get<APIService>(),scope.get<ConversationsOperations>())
    }
}

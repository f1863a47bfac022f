/*
 * Creates a ConversationPagingRepository for Koin and hands it the APIService resolved from the
 * scope that requests it.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.paginators.conversations.ConversationPagingRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConversationPagingRepositoryDefinition : Function2<Scope, ParametersHolder, ConversationPagingRepository> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ConversationPagingRepository {
        // Each call builds a fresh repository. Whether callers share one instance depends on
        // whether this definition is registered as single or factory.
        return ConversationPagingRepository(scope.get<APIService>())
    }

}

/*
 * Supplies ConversationsOperations with the scope's APIService; implementing Function2 lets
 * InstanceModule call the object like a lambda with the Koin scope and parameters, which it
 * ignores.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.network.functions.ConversationsOperations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConversationsOperationsDefinition : Function2<Scope, ParametersHolder, ConversationsOperations> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationsOperations =
      ConversationsOperations(
    api = scope.get<APIService>()
  )
}

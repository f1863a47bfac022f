/*
 * Creates UserOperations with the scope's APIService; it is registered as a single, so one
 * instance serves every consumer that resolves it.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.network.functions.UserOperations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserOperationsDefinition : Function2<Scope, ParametersHolder, UserOperations> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UserOperations = UserOperations(
    api = scope.get<APIService>()
  )
}

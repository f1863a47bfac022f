/*
 * Supplies PrivateMessagesOperation with the scope's APIService, passed under the argument name
 * apiService rather than api as in most sibling definitions; the parameters holder is ignored.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.network.functions.PrivateMessagesOperation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PrivateMessagesOperationDefinition : Function2<Scope, ParametersHolder,
    PrivateMessagesOperation> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PrivateMessagesOperation =
      PrivateMessagesOperation(
    apiService = scope.get<APIService>()
  )
}

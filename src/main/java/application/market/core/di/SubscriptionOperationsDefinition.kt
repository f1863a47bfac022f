/*
 * Builds SubscriptionOperations around the APIService from the scope; InstanceModule registers it
 * with single, so the resulting object is shared by everything that requests it.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.network.functions.SubscriptionOperations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionOperationsDefinition : Function2<Scope, ParametersHolder,
    SubscriptionOperations> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriptionOperations =
      SubscriptionOperations(
    api = scope.get<APIService>()
  )
}

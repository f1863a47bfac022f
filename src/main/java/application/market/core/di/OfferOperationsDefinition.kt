/*
 * Builds OfferOperations around the scope's APIService; since InstanceModule registers it as
 * single, all consumers share that one OfferOperations instance.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.network.functions.OfferOperations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OfferOperationsDefinition : Function2<Scope, ParametersHolder, OfferOperations> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OfferOperations = OfferOperations(
    api = scope.get<APIService>()
  )
}

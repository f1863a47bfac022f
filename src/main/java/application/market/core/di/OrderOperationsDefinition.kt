/*
 * Wraps the scope's APIService in OrderOperations; registered as single in InstanceModule, so Koin
 * runs this only once per container.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.network.functions.OrderOperations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderOperationsDefinition : Function2<Scope, ParametersHolder, OrderOperations> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderOperations = OrderOperations(
    api = scope.get<APIService>()
  )
}

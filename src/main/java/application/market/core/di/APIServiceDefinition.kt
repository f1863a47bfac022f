/*
 * Builds the APIService for Koin by taking the shared HttpClient from the resolving scope and
 * ignoring any passed parameters.
 */
package application.market.core.di

import application.market.core.network.APIService
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object APIServiceDefinition : Function2<Scope, ParametersHolder, APIService> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): APIService = APIService(
    client = scope.get<HttpClient>()
  )
}

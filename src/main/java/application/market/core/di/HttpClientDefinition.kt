/*
 * Returns whatever createKtorClient builds, reading neither scope nor parameters; because
 * InstanceModule registers it as single, Koin calls this once per container.
 */
package application.market.core.di

import application.market.core.network.createKtorClient
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpClientDefinition : Function2<Scope, ParametersHolder, HttpClient> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): HttpClient = createKtorClient(
    )
}

/*
 * Wraps the scope's APIService in a new FileUpload; the parameters argument exists only to fit the
 * Function2 signature Koin lambdas call.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.network.functions.FileUpload
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FileUploadDefinition : Function2<Scope, ParametersHolder, FileUpload> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FileUpload = FileUpload(
    api = scope.get<APIService>()
  )
}

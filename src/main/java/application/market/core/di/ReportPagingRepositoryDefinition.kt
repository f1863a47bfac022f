/*
 * Supplies a ReportPagingRepository to Koin, built with the APIService that the requesting scope
 * resolves.
 */
package application.market.core.di

import application.market.core.network.APIService
import application.market.core.paginators.reports.ReportPagingRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReportPagingRepositoryDefinition : Function2<Scope, ParametersHolder, ReportPagingRepository> {

    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ReportPagingRepository {
        // Fails with a Koin resolution exception when no APIService definition is reachable.
        return ReportPagingRepository(scope.get<APIService>())
    }

}

/*
 * Supplies an OfferOperations as a function object by asking the Koin container, reached through
 * the given ComponentCallbacks, with the optional qualifier and parameter factory. Each invoke
 * repeats that lookup, so whether it returns the same instance depends on the Koin definition.
 */
package application.market.viewobjectactivity

import android.content.ComponentCallbacks
import application.market.core.network.functions.OfferOperations
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class OfferOperationsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> OfferOperations {
    override fun invoke(): OfferOperations =
        callbacks.getKoin().get<OfferOperations>(qualifier = qualifier, parameters = parameters)
}

/*
 * Returns an OfferOperations from the Koin container reached through the given ComponentCallbacks,
 * looked up anew with the stored qualifier and parameters on every invocation.
 */
package application.market.serviceactivity

import android.content.ComponentCallbacks

import application.market.core.network.functions.OfferOperations

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OfferOperationsLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> OfferOperations {
    override fun invoke(): OfferOperations = callbacks.getKoin().get(qualifier, parameters)
}

/*
 * Each time it is called, this resolves OfferOperations from the given component's Koin scope,
 * using the stored qualifier and optional parameter supplier.
 */
package application.market.viewobjectactivity

import android.content.ComponentCallbacks
import application.market.core.network.functions.OfferOperations
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OfferOperationsProvider(
    private val activity: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
): () -> OfferOperations {
    override fun invoke(): OfferOperations {
        return activity.getKoinScope()
            .get(qualifier = qualifier, parameters = params)
    }
}

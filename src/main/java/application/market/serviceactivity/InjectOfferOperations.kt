/*
 * Zero-argument function that fetches an OfferOperations from Koin each time it is invoked, so a
 * caller such as a lazy delegate can put off the lookup.
 */
package application.market.serviceactivity

import android.content.ComponentCallbacks
import application.market.core.network.functions.OfferOperations
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectOfferOperations(
    private val context: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameteres: (() -> ParametersHolder)? = null
) : Function0<OfferOperations> {
    override fun invoke(): OfferOperations {
        // A null qualifier selects the unqualified definition.
        return context.getKoin().get(OfferOperations::class, qualifier, parameteres)
    }
}

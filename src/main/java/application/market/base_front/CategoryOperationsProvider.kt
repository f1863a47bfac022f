/*
 * Fetches a CategoryOperations instance from the Koin container every time this function object is
 * invoked.
 */
package application.market.base_front

import android.content.ComponentCallbacks
import application.market.core.network.functions.CategoryOperations
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CategoryOperationsProvider (private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> CategoryOperations {
    override fun invoke(): CategoryOperations {
        // Koin throws if no CategoryOperations definition matches the given qualifier, so callers
        // see that failure here rather than at construction.
        return callbacks.getKoin().get(CategoryOperations::class, qualifier, parameters)
    }
}

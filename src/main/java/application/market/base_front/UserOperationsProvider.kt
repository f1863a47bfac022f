/*
 * Fetches a UserOperations instance from the Koin container every time this function object is
 * invoked.
 */
package application.market.base_front

import android.content.ComponentCallbacks
import application.market.core.network.functions.UserOperations
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserOperationsProvider (private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> UserOperations {
    override fun invoke(): UserOperations {
        // Koin throws if no UserOperations definition matches the given qualifier.
        return callbacks.getKoin().get(UserOperations::class, qualifier, parameters)
    }
}

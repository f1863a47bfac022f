/*
 * Zero-argument function that resolves UserOperations from the component's Koin container on every
 * call; the Koin definition, not this class, decides whether each call yields a new instance.
 */
package application.market.serviceactivity

import android.content.ComponentCallbacks
import application.market.core.network.functions.UserOperations
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectUserOperations(
    private val context: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameteres: (() -> ParametersHolder)? = null
) : Function0<UserOperations> {
    override fun invoke(): UserOperations {
        return context.getKoin().get(UserOperations::class, qualifier, parameteres)
    }
}

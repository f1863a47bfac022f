/*
 * Resolves a UserOperations instance from the Koin container reached through the given component,
 * using the optional qualifier and lazily built parameters.
 */
package application.market.profilesettingsfragment

import android.content.ComponentCallbacks

import application.market.core.network.functions.UserOperations

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserOperationsLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) {
    fun invoke(): UserOperations {
        // Each call asks Koin again. Whether the same object comes back depends on how
        // UserOperations is declared in Koin.
        return callbacks.getKoin().get(
            clazz = UserOperations::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}

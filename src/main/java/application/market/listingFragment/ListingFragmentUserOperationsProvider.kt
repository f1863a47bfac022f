/*
 * On each invoke, resolves UserOperations from the Koin container reached through the given
 * component, passing the optional qualifier and parameter factory, so an instance can serve as a
 * deferred lookup function.
 */
package application.market.listingFragment

import android.content.ComponentCallbacks

import application.market.core.network.functions.UserOperations

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ListingFragmentUserOperationsProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<UserOperations> {
    override fun invoke(): UserOperations {
        return callbacks.getKoin().get(UserOperations::class, qualifier, parameters)
    }
}

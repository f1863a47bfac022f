/*
 * Wraps a lambda as a LiveData Observer that forwards each changed value to it, with equality and
 * hash taken from the wrapped function rather than the wrapper.
 */
package application.market.listingFragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ListingFragmentChangeObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter holding the same delegate, whatever its
     * class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}

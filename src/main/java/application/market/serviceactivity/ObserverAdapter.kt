/*
 * Lets a function act as a LiveData observer, so that a second adapter around the same function
 * matches the first in equality-based lookups.
 */
package application.market.serviceactivity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// wraps a function as a LiveData Observer; equality follows the wrapped function
internal class ObserverAdapter (private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Only an object that is both an Observer and a FunctionAdapter can match; null and anything
     * else give false.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    /**
     * Hashing the delegate keeps this consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

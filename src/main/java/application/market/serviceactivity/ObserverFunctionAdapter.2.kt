/*
 * Wraps a Kotlin function as a LiveData Observer that passes each value to it.
 */
package application.market.serviceactivity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Equality and hash code follow the wrapped function, so two wrappers of the same function
     * compare equal.
     */
    override fun equals(other: Any?) =
        other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate

    override fun hashCode() =
        functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}

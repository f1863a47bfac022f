/*
 * Adapts a plain lambda to a LiveData Observer. Equality and hash code come from the lambda, so
 * two adapters around the same lambda match when an observer is removed or compared.
 */
package application.market.serviceactivity

import androidx.lifecycle.Observer
import kotlin.Function

internal class ObserverFunctionAdapter(private val function: (data: Any?) -> Unit) :
    Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Matches only an object that is both an Observer and a FunctionAdapter and has an equal
     * delegate.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = function.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
}

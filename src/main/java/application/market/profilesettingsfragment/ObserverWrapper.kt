/*
 * Adapts a lambda to a LiveData Observer; equals and hashCode delegate to the wrapped function, so
 * two wrappers around the same lambda compare equal and hash alike.
 */
package application.market.profilesettingsfragment

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverWrapper(private val function: (value: Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) = function(value)
}

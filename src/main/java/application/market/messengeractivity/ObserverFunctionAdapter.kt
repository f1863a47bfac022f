/*
 * Wraps a Kotlin function as a lifecycle Observer; equality and hash code follow the wrapped
 * function, so two adapters around the same function compare equal to each other.
 */
package application.market.messengeractivity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T> constructor(private val function: kotlin.Function1<T?, kotlin.Unit>) : Observer<T?>, FunctionAdapter {
    override fun equals(other: kotlin.Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): kotlin.Function<*> = function
    override fun hashCode(): kotlin.Int = functionDelegate.hashCode()
    override fun onChanged(value: T?): kotlin.Unit = function(value)
}

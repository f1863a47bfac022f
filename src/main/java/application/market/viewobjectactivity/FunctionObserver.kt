package application.market.viewobjectactivity

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (param: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // Observers wrapping the same function are treated as equal
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    /**
     * The hash follows the function, so observers that are equal also hash alike, as equals
     * requires.
     */
    override fun hashCode(): Int = function.hashCode()
}

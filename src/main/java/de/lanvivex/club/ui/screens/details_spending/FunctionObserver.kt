package de.lanvivex.club.ui.screens.details_spending

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer implementation that delegates value updates to a [Function1].
 *
 * @param T The type of data emitted by the LiveData.
 * @property function The function to invoke when the observed value changes.
 */
internal class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {

    /** Invoked when the LiveData value changes, delegates to [function]. */
    override fun onChanged(value: T) {
        function(value)
    }

    /** Returns the [Function1] used to delegate changes. */
    override fun getFunctionDelegate(): Function<*> = function

    /** Checks equality based on the delegate function. */
    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function, so two wrappers of one function count as the same
        // observer, and hashCode agrees with this.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    /** Returns the hash code of the delegate function. */
    override fun hashCode(): Int = function.hashCode()
}

/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each emitted value to it.
 */
package de.lanvivex.club.ui.screens.gas_spending

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ReminderObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Two observers are equal when they wrap the same function, so an observer built around that
     * function matches on removal, and hashCode follows the function to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate

    override fun hashCode(): Int = this.functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}

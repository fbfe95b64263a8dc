package de.lanvivex.club.ui.screens.master

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1

internal class ViewModelObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(p1: Any?) {
        function.invoke(p1)
    }

    // Adapters wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter; otherwise never equal.
        return if (other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    /**
     * Derived from the wrapped function, matching equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

package de.lanvivex.club.ui.screens.master

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1

internal class ViewModelObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, zc.g_2 {
    override fun a(): oc.c_2<*> {
        return function
    }

    override fun onChanged(p1: Any?) {
        function.invoke(p1)
    }

    // Adapters wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and zc.g_2; otherwise never equal.
        return if (other is Observer<*> && other is zc.g_2) a() == other.a() else false
    }

    /**
     * Derived from the wrapped function, matching equals.
     */
    override fun hashCode(): Int {
        return a().hashCode()
    }
}

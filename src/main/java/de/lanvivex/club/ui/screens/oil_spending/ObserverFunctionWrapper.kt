/*
 * Adapts a one-argument function into a g0_2 observer: b hands each value to the function.
 */
package de.lanvivex.club.ui.screens.oil_spending

import androidx.lifecycle.g0_2
import oc.c_2
import zc.g_2

internal class ObserverFunctionWrapper(private val function: Function1<Any?, Unit>) : g0_2<Any?>, g_2 {
    override fun b(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two wrappers are equal when they hold equal functions, and hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is g0_2<*> && other is g_2 && 
            function == other.a()
    }

    override fun hashCode(): Int = function.hashCode()
    
    override fun a(): c_2<*> = function
}

/*
 * Supplies an a_2 value: the provider's result when it is non-null, otherwise one taken from the
 * lazily resolved owner.
 */
package de.lanvivex.club.ui.screens.oil_spending

import androidx.fragment.app.s0_2
import androidx.lifecycle.c1_2
import androidx.lifecycle.n_2
import viewmodel.factory.a_2
import oc.h_2

class CreationExtrasProvider(
    private val provider: Function0<a_2?>?,
    private val lazyOwner: h_2<c1_2>,
) : Function0<a_2> {
    override fun invoke(): a_2 {
        // A missing provider and a provider that returns null both lead to the fallback below.
        val explicitExtras = provider?.invoke()
        if (explicitExtras != null) {
            return explicitExtras
        }
        
        // Fall back to the owner's default extras, or the empty ones
        val owner = s0_2.a(lazyOwner)
        return if (owner is n_2) {
            owner.x2()
        } else {
            a_2.a_3.b
        }
    }
}

/*
 * Resolves the lazy owner through s0_2.a and returns the result of calling p4 on it.
 */
package de.lanvivex.club.ui.screens.oil_spending

import androidx.fragment.app.s0_2
import androidx.lifecycle.b1_2
import androidx.lifecycle.c1_2
import oc.h_2

class ViewModelStoreProvider(private val lazyOwner: h_2<c1_2>) : Function0<b1_2> {
    override fun invoke(): b1_2 = s0_2.a(lazyOwner).p4()
}

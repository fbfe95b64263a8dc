package de.lanvivex.club.ui.screens.oil_spending

import androidx.lifecycle.c1_2

class ViewModelStoreOwnerProvider(private val provider: Function0<*>) : Function0<c1_2> {
    /**
     * The cast fails at call time if the provider returns anything but c1_2.
     */
    override fun invoke(): c1_2 = provider() as c1_2
}

package de.lanvivex.club.ui.screens.oil_spending

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val provider: Function0<*>) : Function0<ViewModelStoreOwner> {
    /**
     * The cast fails at call time if the provider returns anything but ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}

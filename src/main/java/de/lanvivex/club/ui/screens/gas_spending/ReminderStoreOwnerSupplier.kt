/*
 * Wraps a provider function so that the view model store owner is fetched again on every invoke.
 */
package de.lanvivex.club.ui.screens.gas_spending

import androidx.lifecycle.ViewModelStoreOwner

class ReminderStoreOwnerSupplier(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}

/*
 * Supplies CreationExtras for building a view model, preferring the caller's provider and falling
 * back to the owner's defaults.
 */
package de.lanvivex.club.ui.screens.gas_spending

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ReminderDefaultExtrasSupplier(
    private val provider: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * If provider is null or returns null, the lazy owner is resolved, and an owner without a
     * default factory yields CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras = provider?.invoke()
        ?: owner.value.let { delegate ->
            if (delegate is HasDefaultViewModelProviderFactory) delegate.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
}

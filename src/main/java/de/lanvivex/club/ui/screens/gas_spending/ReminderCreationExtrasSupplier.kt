/*
 * Supplies the ViewModelStore of a lazily resolved owner, which is resolved only when invoke runs
 * and not at construction.
 */
package de.lanvivex.club.ui.screens.gas_spending

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ReminderCreationExtrasSupplier(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}

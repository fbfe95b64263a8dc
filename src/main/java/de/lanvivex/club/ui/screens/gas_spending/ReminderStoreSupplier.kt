/*
 * Supplier that always returns the fragment it was built with.
 */
package de.lanvivex.club.ui.screens.gas_spending

import androidx.fragment.app.Fragment

class ReminderStoreSupplier(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

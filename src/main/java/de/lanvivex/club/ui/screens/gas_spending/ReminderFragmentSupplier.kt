/*
 * Turns a fragment into a GasPendingBinding by binding the fragment's existing root view.
 */
package de.lanvivex.club.ui.screens.gas_spending

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.binding.GasPendingBinding

class ReminderFragmentSupplier : (Fragment) -> ViewBinding {
    /**
     * requireView throws if the fragment has no view yet, so call this only once the view exists.
     */
    override fun invoke(fragment: Fragment): ViewBinding = GasPendingBinding.bind(fragment.requireView())
}

/*
 * Zero-argument action that resets the fragment's content view model.
 */
package de.lanvivex.club.ui.screens.gas_spending

internal class ReminderResetAction(
    private val fragment: GasSpendingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.contentViewModel.reset()
    }
}

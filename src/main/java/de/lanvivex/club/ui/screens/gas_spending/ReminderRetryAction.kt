/*
 * Zero-argument action that tells the fragment's content view model to retry.
 */
package de.lanvivex.club.ui.screens.gas_spending

internal class ReminderRetryAction(
    private val fragment: GasSpendingFragment
) : () -> Unit {
    override fun invoke() {
        fragment.contentViewModel.retry()
    }
}

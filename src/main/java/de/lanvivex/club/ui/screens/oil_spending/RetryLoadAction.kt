/*
 * Invoking it calls reloadData on the fragment's content view model.
 */
package de.lanvivex.club.ui.screens.oil_spending

internal class RetryLoadAction(private val fragment: TalsaTecFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.contentViewModel.reloadData()
    }
}

/*
 * Invoking it calls resetForm on the fragment's content view model.
 */
package de.lanvivex.club.ui.screens.oil_spending

internal class ResetFormAction(private val fragment: TalsaTecFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.contentViewModel.resetForm()
    }
}

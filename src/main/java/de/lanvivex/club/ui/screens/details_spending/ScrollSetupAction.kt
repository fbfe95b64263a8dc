/*
 * Shows the preloader over the details scroll view, then asks the content view model to save the
 * spending.
 */
package de.lanvivex.club.ui.screens.details_spending

import kotlin.Unit
import kotlin.jvm.functions.Function0
import zc.Lambda

internal class ScrollSetupAction(private val fragment: DetailsSpendingFragment) : Lambda(0),
    Function0<Unit> {
    override fun invoke() { fragment.showPreloader(fragment.binding.detailSpendingSv); fragment.contentViewModel.saveSpending() }
}

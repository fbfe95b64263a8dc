/*
 * Hides the preloader first, then resets the content view model's state.
 */
package de.lanvivex.club.ui.screens.details_spending

import kotlin.Unit
import kotlin.jvm.functions.Function0
import zc.Lambda

internal class ResetAction(private val fragment: DetailsSpendingFragment) : Lambda(0),
    Function0<Unit> {
    override fun invoke() { fragment.hidePreloader(); fragment.contentViewModel.reset() }
}

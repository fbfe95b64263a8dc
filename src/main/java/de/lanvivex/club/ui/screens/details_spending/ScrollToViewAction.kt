/*
 * Passes 0 and the given view's y position, truncated to Int, to the details scroll view's O
 * method.
 */
package de.lanvivex.club.ui.screens.details_spending

import android.view.View
import kotlin.Unit
import kotlin.jvm.functions.Function1
import zc.Lambda

internal class ScrollToViewAction(private val fragment: DetailsSpendingFragment) : Lambda(1),
    Function1<View, Unit> {
    override fun invoke(it: View) { fragment.binding.detailSpendingSv.O(0, it.y.toInt()) }
}

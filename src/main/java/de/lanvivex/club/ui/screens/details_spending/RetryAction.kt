/*
 * Asks the fragment's content view model to retry; nothing else happens here.
 */
package de.lanvivex.club.ui.screens.details_spending

import kotlin.Unit
import kotlin.jvm.functions.Function0
import zc.Lambda

internal class RetryAction(private val fragment: DetailsSpendingFragment) : Lambda(0),
    Function0<Unit> { override fun invoke() { fragment.contentViewModel.retry() } }

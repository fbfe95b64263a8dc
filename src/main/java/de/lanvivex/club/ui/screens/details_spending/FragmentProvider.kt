/*
 * Returns the fragment given at construction on every invoke, as a zero-argument supplier.
 */
package de.lanvivex.club.ui.screens.details_spending

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentProvider(private val fragment: Fragment): Lambda<Fragment>(0),
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}

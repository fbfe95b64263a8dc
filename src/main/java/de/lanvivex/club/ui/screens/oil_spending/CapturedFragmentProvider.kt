/*
 * Returns the same captured fragment from every invoke, as a no-argument function.
 */
package de.lanvivex.club.ui.screens.oil_spending

import androidx.fragment.app.Fragment

class CapturedFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}

/*
 * Binds TalsaTecBinding to the fragment's view; requireView throws when the fragment has no view
 * yet.
 */
package de.lanvivex.club.ui.screens.oil_spending

import androidx.fragment.app.Fragment
import app.binding.TalsaTecBinding
import androidx.viewbinding.ViewBinding

class ViewModelResolver : Function1<Fragment, ViewBinding> {
    override fun invoke(fragment: Fragment): ViewBinding =
        TalsaTecBinding.bind(fragment.requireView())
}

package de.lanvivex.club.ui.screens.oil_spending

import androidx.fragment.app.Fragment
import app.binding.TalsaTecBinding
import g1.a_2

class ViewModelResolver : Function1<Fragment, a_2> {
    /**
     * requireView throws unless the fragment currently has its view created.
     */
    override fun invoke(fragment: Fragment): a_2 =
        TalsaTecBinding.bind(fragment.requireView())
}

package de.lanvivex.club.ui.screens.details_spending

import androidx.fragment.app.Fragment
import app.binding.DetailSpendingBinding
import g1.ViewBinding
import kotlin.jvm.functions.Function1
import zc.Lambda

class FragmentBindingProvider : Lambda(1),
    Function1<Fragment, ViewBinding> {
    /**
     * requireView throws unless the fragment's view exists, so call this only while it does.
     */
    override fun invoke(p1: Fragment): ViewBinding = DetailSpendingBinding.bind(p1.requireView())
}

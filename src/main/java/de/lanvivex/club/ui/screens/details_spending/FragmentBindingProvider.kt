/*
 * Creates a DetailSpendingBinding from a fragment's root view; requireView throws if the fragment
 * has no view yet.
 */
package de.lanvivex.club.ui.screens.details_spending

import androidx.fragment.app.Fragment
import app.binding.DetailSpendingBinding
import androidx.viewbinding.ViewBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class FragmentBindingProvider : Lambda<ViewBinding>(1),
    Function1<Fragment, ViewBinding> {
    override fun invoke(p1: Fragment): ViewBinding = DetailSpendingBinding.bind(p1.requireView())
}

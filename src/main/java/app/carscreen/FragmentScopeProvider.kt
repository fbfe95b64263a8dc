/*
 * Creates the CarDashboardBinding by binding the fragment's current root view; requireView throws
 * if the fragment has no view yet.
 */
package app.carscreen

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.binding.CarDashboardBinding

class FragmentScopeProvider : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding = CarDashboardBinding.bind(fragment.requireView())
}

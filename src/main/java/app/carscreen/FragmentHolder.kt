/*
 * Wraps a fixed fragment as a no-argument function that returns it on every call.
 */
package app.carscreen

import androidx.fragment.app.Fragment

class FragmentHolder(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}

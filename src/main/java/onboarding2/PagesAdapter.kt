/*
 * Gives a ViewPager2 a fixed list of prebuilt fragments, one page per entry, returning that same
 * instance for its position.
 */
package onboarding2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagesAdapter(private val pages: List<Fragment>, fragment: Fragment) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        return pages[position]
    }
}

/*
 * Supplies ViewPager2 with pages from a fixed list of NotificationsCenterFragment2 instances,
 * returning the stored instance for each position; the page count equals the list size.
 */
package notifications

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class PageAdapter(
    private val pages: List<NotificationsCenterFragment2>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {


    override fun createFragment(position: Int): NotificationsCenterFragment2 = pages[position]

    override fun getItemCount(): Int = pages.size

}

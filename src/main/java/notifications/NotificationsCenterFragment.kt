/*
 * Hosts three notification pages in a tabbed ViewPager, each a NotificationsCenterFragment2 of its
 * own page type, and shows the unread counts as tab badges. The pages call back through
 * NotificationsCenterActions, and the centre forwards each call to the activity when the activity
 * implements NotificationsCenterLsn. The first counts come from the arguments that createArgs
 * builds, and updateBadgeCounts can refresh them while the view exists.
 */
package notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseScreenFragment
import app.binding.NotificationsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.base.BaseViewModel
import de.lanvivex.club.ui.screens.base.EmptyViewModel
import notifications.NotificationsCenterFragment2.Companion.PageType

/**
 * The notifications centre: all, forum and push notifications, a tab each, with the unread counts
 * on the tabs.
 */
class NotificationsCenterFragment : BaseScreenFragment(), NotificationsCenterActions {

    companion object {
        private const val ARG_FORUM_UNREAD = "forum_unread"
        private const val ARG_PUSH_UNREAD = "push_unread"

        /**
         * Sets no arguments; without createArgs, both counts read as 0.
         */
        fun newInstance(): NotificationsCenterFragment = NotificationsCenterFragment()

        /**
         * [section] forum notifications and [itemId] push notifications are unread.
         */
        fun createArgs(section: Int, itemId: Int): Bundle = Bundle().apply {
            // section is stored as the forum unread count and itemId as the push unread count.
            putInt(ARG_FORUM_UNREAD, section)
            putInt(ARG_PUSH_UNREAD, itemId)
        }

        /**
         * This order fixes both the page order and the badge order in updateBadgeCounts: all,
         * forum, push.
         */
        private val TABS = listOf(
            PageType.ALL to R.string.notifications_tab_all,
            PageType.FORUM to R.string.notifications_tab_forum,
            PageType.PUSH to R.string.notifications_tab_push
        )
    }

    /**
     * Null when the activity does not implement NotificationsCenterLsn, and in that case the
     * forwarded clicks do nothing.
     */
    private var host: NotificationsCenterLsn? = null

    /**
     * Each page has its own view model; the centre holds no state.
     */
    override val contentViewModel: BaseViewModel = EmptyViewModel()

    /**
     * Bound lazily to the fragment's view, so it is usable only between onViewCreated and
     * onDestroyView.
     */
    private val binding by viewBinding(NotificationsBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Taken each time the view is created and dropped in onDestroyView, so the activity is not
        // held past the view.
        host = activity as? NotificationsCenterLsn
        return inflater.inflate(R.layout.notifications, container, false)
    }

    override fun onDestroyView() {
        host = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        showBackButton()
        binding.toolbarTitle.setText(R.string.more_notifications_title)

        // New page fragments are made each time the view is created.
        binding.viewPager.adapter = PageAdapter(TABS.map { NotificationsCenterFragment2.newInstance(it.first) }, this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(TABS[position].second)
        }.attach()

        // A missing bundle or key gives 0, which leaves that tab without a badge.
        updateBadgeCounts((arguments?.getInt(ARG_FORUM_UNREAD) ?: 0) to (arguments?.getInt(ARG_PUSH_UNREAD) ?: 0))
    }

    /**
     * [counts] holds the unread forum and push notifications; the all tab shows their sum.
     */
    fun updateBadgeCounts(counts: Pair<Int, Int>) {
        // Ignores calls made before the view exists or after it is gone, since the binding needs
        // the view.
        if (view == null) return
        // For example, 3 forum and 2 push unread give badges of 5, 3 and 2. A count of 0 removes
        // the badge instead of showing 0.
        listOf(counts.first + counts.second, counts.first, counts.second).forEachIndexed { position, count ->
            val tab = binding.tabLayout.getTabAt(position) ?: return@forEachIndexed
            if (count > 0) tab.orCreateBadge.number = count else tab.removeBadge()
        }
    }

    override fun openUrl(url: String) {
        host?.openForumUrl(url)
    }

    override fun onBackClick() {
        // A tapped reminder just goes back through the activity's back handling.
        activity?.onBackPressed()
    }

    override fun onRetryClick() {
        host?.onNotificationCenter()
    }

    override fun onSettingsClick() {
        host?.onForumRequested()
    }

    override fun onMoreClick() {
        host?.openNotificationSettings()
    }
}

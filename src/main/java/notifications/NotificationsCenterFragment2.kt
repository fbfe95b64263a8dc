/*
 * Shows one page of a notification list, a RecyclerView that holds forum history items, push
 * history items or both, depending on the PageType passed in the arguments. onViewCreated reads
 * the page type, builds the list with two scroll listeners, wires the bottom button, subscribes to
 * view model LiveData and then requests customer settings. Only after the view model's action
 * emits Success are the page-specific observers attached; they fill the adapter from paged forum
 * data, locally observed history or both, and further pages are requested while scrolling. Fully
 * visible items are gathered into pendingItems and unseenIds, then reported to the view model as
 * read or viewed; the forum report goes out after a 100 ms timer.
 */
package notifications

import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.notifications_center.NotificationsCenterVM
import app.util.EndlessScrollListener
import app.util.RequestError
import app.util.Success
import analytics.events.NoNotificationGoToForum
import analytics.events.SingleNotificationClick
import app.model.ForumHistoryItem
import app.model.ForumItemType
import app.model.LongId
import app.model.NotificationType
import app.model.PushNotificationHistoryItem
import app.base.BaseScreenFragment
import app.binding.FragmentNotificationsCenterPageBinding
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class NotificationsCenterFragment2 : BaseScreenFragment() {

    /**
     * Bound to the view inflated in onCreateView, so it is only usable between onViewCreated and
     * onDestroyView.
     */
    private val binding by viewBinding(FragmentNotificationsCenterPageBinding::bind)

    /**
     * Gives the base class the same instance that this fragment uses as viewModel.
     */
    override val contentViewModel: NotificationsCenterVM get() = viewModel

    /**
     * ownerProducer returns this fragment, so each page instance gets its own view model and does
     * not share one with the parent.
     */
    private val viewModel by viewModels<NotificationsCenterVM>(ownerProducer = { this }) { viewModelFactory }
    /**
     * Null until setupRecyclerView runs, so the safe-call chains below fall back to their defaults
     * before then.
     */
    private var adapter: NotificationAdapter? = null

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Its loading flag gates paging: it is set to true before each loadPage and reset when a
     * result has been appended; the history observer also checks it before updating.
     */
    private var scrollListener: EndlessScrollListener? = null
    /**
     * The parent fragment, set in onViewCreated and cleared in onDestroyView, so button and item
     * clicks after that do nothing.
     */
    private var listener: NotificationsCenterActions? = null
    private var pageType = PageType.ALL

    /**
     * Keys are (language, siteId) pairs of forum items and values are the ids seen under them.
     * Nothing in this class removes entries, so each report carries every id gathered so far.
     */
    val unseenIds: MutableMap<Pair<String, Long>, MutableSet<Long>> = mutableMapOf()
    /**
     * Push items reached by scrolling, passed to markItemsRead; the same item can be added again
     * on each scroll event.
     */
    val pendingItems: MutableList<PushNotificationHistoryItem> = mutableListOf()

    /**
     * Pending delayed forum report; scrolling cancels the task, and a new range collection cancels
     * the previous timer.
     */
    private var scheduledTask: TimerTask? = null
    private var scheduledTimer: Timer? = null

    private fun setupRecyclerView() {
        // Forum clicks open the url, which is asserted non-null. Of the non-forum types, only
        // REMINDER is tracked and triggers onBackClick; any other type does nothing.
        val clickListener: (Boolean, ForumItemType?, NotificationType?, url: String?) -> Unit =
            { isForum, itemType, type, url ->
                if (isForum) {
                    analytics.track(
                        SingleNotificationClick("forum")
                    )
                    listener?.openUrl(url!!)
                } else {
                    if (type == NotificationType.REMINDER) {
                        analytics.track(
                            SingleNotificationClick("reminder")
                        )
                        listener?.onBackClick()
                    }
                }
            }
        // Starts empty, and rows arrive later through appendItems or replaceItems.
        adapter = NotificationAdapter(ArrayList(), clickListener)
        layoutManager = LinearLayoutManager(requireContext())
        binding.notificationsRv.layoutManager = layoutManager
        binding.notificationsRv.adapter = adapter
        scrollListener = object : EndlessScrollListener(layoutManager!!) {
            override fun onLoadMore() {
                // Setting loading before the request stops repeated onLoadMore calls from asking
                // for the same offset before the result arrives.
                if (scrollListener?.loading == false) {
                    scrollListener?.loading = true
                    // Because loading is set before this branch, a PUSH page, which requests
                    // nothing, keeps it true until the PUSH observer resets it after replacing
                    // items.
                    when (pageType) {
                        PageType.ALL -> {
                            // The offset counts only ForumHistoryItem rows, because the ALL page
                            // also mixes in entries from viewModel.items. For example, 20 forum
                            // rows plus 5 other rows give loadPage(20).
                            viewModel.loadPage(adapter?.getNotifications()?.filterIsInstance<ForumHistoryItem>()?.size ?: 0)
                        }

                        PageType.FORUM -> {
                            // The FORUM page holds only paged data, so the whole adapter size is
                            // the offset.
                            viewModel.loadPage(adapter?.getNotifications()?.size ?: 0)
                        }

                        else -> {
                        }
                    }

                }
            }
        }
        // The endless listener handles paging, and the second listener tracks which rows have been
        // seen.
        binding.notificationsRv.addOnScrollListener(scrollListener!!)
        binding.notificationsRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // While dragging or settling, only the first fully visible row is recorded;
                    // cancelling scheduledTask keeps the forum report from firing mid-scroll.
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        scheduledTask?.cancel()
                        val currentPosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
                        // -1 means no row is fully visible, for example when a row is taller than
                        // the viewport.
                        if (currentPosition == -1) return
                        adapter?.getNotifications()?.get(currentPosition)?.let { entity ->
                            if (entity is PushNotificationHistoryItem) {
                                pendingItems.add(entity)
                            }
                            if (entity is ForumHistoryItem) {
                                // Forum ids are grouped per (language, siteId); the first id for a
                                // key creates its set.
                                val id = entity.language to entity.siteId
                                if (unseenIds.containsKey(id)) {
                                    unseenIds[id]?.add(entity.id)
                                } else {
                                    unseenIds[id] = mutableSetOf(entity.id)
                                }
                            }
                        }
                    }

                    // Once scrolling stops, every fully visible row is collected and both reports
                    // are sent.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val firstCompletelyVisiblePosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
                        val lastCompletelyVisiblePosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
                        if (lastCompletelyVisiblePosition == -1 || firstCompletelyVisiblePosition == -1) return
                        collectVisibleRange(firstCompletelyVisiblePosition, lastCompletelyVisiblePosition)
                    }
                }
            }

            // Repeats the dragging step on every scroll delta, so the first fully visible row is
            // recorded many times during one gesture.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scheduledTask?.cancel()
                val currentPosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
                if (currentPosition == -1) return
                adapter?.getNotifications()?.get(currentPosition)?.let { entity ->
                    if (entity is PushNotificationHistoryItem) {
                        pendingItems.add(entity)
                    }
                    if (entity is ForumHistoryItem) {
                        val id = entity.language to entity.siteId
                        if (unseenIds.containsKey(id)) {
                            unseenIds[id]?.add(entity.id)
                        } else {
                            unseenIds[id] = mutableSetOf(entity.id)
                        }
                    }
                }

            }
        })
    }

    /**
     * Walks the inclusive range, putting push items into pendingItems and forum ids into
     * unseenIds, then marks push items read at once and schedules the forum report. Callers pass
     * one past the last fully visible position unless that position is the list's last index: with
     * positions 0..4 fully visible in a list of 10, it collects 0..5.
     */
    private fun collectVisibleRange(firstCompletelyVisiblePosition: Int, lastCompletelyVisiblePosition: Int) {
        // If first is greater than last, nothing is collected, but the reports below still run on
        // whatever was gathered earlier.
        if (firstCompletelyVisiblePosition <= lastCompletelyVisiblePosition) {
            for (position in firstCompletelyVisiblePosition..lastCompletelyVisiblePosition) {
                adapter?.getNotifications()?.get(position)?.let { entity ->
                    if (entity is PushNotificationHistoryItem) {
                        pendingItems.add(entity)
                    }
                    if (entity is ForumHistoryItem) {
                        val id = entity.language to entity.siteId
                        // Holds the existing set when the key is present, or null when a new set
                        // was just created with the id already in it, so the add below does
                        // nothing in that case.
                        val locale = if (unseenIds.containsKey(id)) {
                            unseenIds[id]
                        } else {
                            unseenIds[id] = mutableSetOf(entity.id)
                            null
                        }
                        locale?.add(entity.id)
                    }
                }
            }
        }
        if (pendingItems.isNotEmpty()) {
            // The same mutable list is passed each time; it is not cleared here.
            viewModel.markItemsRead(pendingItems)
        }
        if (unseenIds.isNotEmpty()) {
            // Report the seen forum items after a short delay; the task is cancelled on further scrolling
            scheduledTimer?.cancel()
            // A Timer runs its task on its own background thread, so markNotificationsViewed is
            // called off the main thread. false makes it a non-daemon thread.
            val timer = Timer("", false)
            scheduledTimer = timer
            val timerTask = object : TimerTask() {
                override fun run() {
                    viewModel.markNotificationsViewed(unseenIds)
                    // Ends the timer thread once its single task has run.
                    timer.cancel()
                }
            }
            // Any scroll event within these 100 ms cancels the task, so the report waits for the
            // next idle state.
            timer.schedule(timerTask, 100L)
            scheduledTask = timerTask
        }
    }


    /**
     * Everything hangs on a Success from action, whose data is a Boolean that is stored as
     * firstLoad and decides whether the bottom button shows on errors. The page observers are
     * attached inside that callback.
     */
    private fun observeViewModel() {
        viewModel.action.observe(viewLifecycleOwner) { apiResponse ->
            if (apiResponse is Success) {
                val keepScroll = apiResponse.data as Boolean
                viewModel.firstLoad = keepScroll
                when (pageType) {
                    PageType.ALL -> {
                        // These observers are registered inside the outer observer, so each
                        // Success from action adds another set of them.
                        viewModel.pages.observe(viewLifecycleOwner) { response ->
                            if (response is Success) {
                                val forumNotifications = response.data as List<*>
                                // The empty state appears only when the page result, the adapter
                                // and the local items are all empty.
                                if (
                                    forumNotifications.isEmpty() &&
                                    adapter?.getNotifications()?.isEmpty() == true &&
                                    viewModel.items.isEmpty()
                                ) {
                                    binding.notificationsRv.visibility = View.GONE
                                    binding.bottomActionB.visibility = View.GONE
                                    binding.noNotificationsGroup.visibility = View.VISIBLE
                                } else {
                                    binding.notificationsRv.visibility = View.VISIBLE
                                    binding.bottomActionB.visibility = View.GONE
                                    binding.noNotificationsGroup.visibility = View.GONE
                                    val list = mutableListOf<Any?>()
                                    list.addAll(forumNotifications)
                                    // Start of a window into viewModel.items that lags 10 behind
                                    // the adapter size. An adapter of 25 rows gives 15, and fewer
                                    // than 10 rows, or no adapter, gives 0.
                                    val start =
                                        if ((adapter?.getNotifications()?.size ?: 10) < 10) 0 else (adapter?.getNotifications()?.size ?: 10) - 10
                                    // Local items are merged 5 at a time. Fewer than 5 with start
                                    // 0 adds them all; otherwise start..start+4 is added only if
                                    // it fits. For example, start 15 with 18 items adds nothing.
                                    if (!viewModel.items.isNullOrEmpty()) {
                                        if (viewModel.items.size < 5 && start == 0) {
                                            list.addAll(viewModel.items)
                                        } else if (viewModel.items.size >= start + 5) {
                                            list.addAll(viewModel.items.subList(start + 0, start + 5))
                                        }
                                    }
                                    // Taken before appending, so it is true only for the first
                                    // fill.
                                    val activateScroll = adapter?.getNotifications()?.isEmpty() == true
                                    // Each batch is sorted newest first by LongId value and
                                    // appended after the existing rows; an element that is not a
                                    // LongId makes the cast throw.
                                    adapter?.appendItems(list.sortedByDescending { (it as LongId).value })
                                    if (activateScroll) {
                                        // Reading the last fully visible position right after the
                                        // first fill lets the rows shown at once be collected
                                        // without waiting for a scroll.
                                        binding.notificationsRv.scrollBy(0, 0)
                                        val lastCompletelyVisiblePosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
                                        if (lastCompletelyVisiblePosition != -1) {
                                            collectVisibleRange(
                                                0,
                                                if (lastCompletelyVisiblePosition != list.lastIndex) lastCompletelyVisiblePosition.inc() else lastCompletelyVisiblePosition
                                            )
                                        }
                                    }
                                    // Releases the gate so the next page can be requested.
                                    scrollListener?.loading = false
                                }

                            }
                            // With no local items, the empty state is shown, and the button is
                            // visible only when keepScroll is true. If there are local items but
                            // the adapter is still empty, they are all shown sorted. If the
                            // adapter already has rows, nothing changes and loading is not reset
                            // here.
                            if (response is RequestError) {
                                if (viewModel.items.isEmpty()) {
                                    binding.notificationsRv.visibility = View.GONE
                                    binding.bottomActionB.visibility = if (keepScroll) View.VISIBLE else View.GONE
                                    binding.noNotificationsGroup.visibility = View.VISIBLE
                                } else if (adapter?.getNotifications()?.isEmpty() == true) {
                                    binding.notificationsRv.visibility = View.VISIBLE
                                    binding.noNotificationsGroup.visibility = View.GONE
                                    binding.bottomActionB.visibility = if (keepScroll) View.VISIBLE else View.GONE
                                    adapter?.appendItems(viewModel.items.sortedByDescending { (it as LongId).value })
                                    binding.notificationsRv.scrollBy(0, 0)
                                    val lastCompletelyVisiblePosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
                                    if (lastCompletelyVisiblePosition != -1) {
                                        collectVisibleRange(
                                            0,
                                            if (lastCompletelyVisiblePosition != viewModel.items.lastIndex) lastCompletelyVisiblePosition.inc() else lastCompletelyVisiblePosition
                                        )
                                    }
                                }
                            }
                        }
                        // Updates the local items only while no page is loading. If the adapter is
                        // empty, it also starts the first page at offset 0; later emissions only
                        // replace viewModel.items, which feed later merges.
                        viewModel.observeForumHistory(viewModel.serverId).observe(viewLifecycleOwner) { list ->
                            (scrollListener?.loading?.not() ?: false).let { canUpdate ->
                                if (canUpdate && pageType == PageType.ALL) {
                                    viewModel.items = list
                                    if (adapter?.getNotifications()?.isEmpty() == true) {
                                        scrollListener?.loading = true
                                        viewModel.loadPage(0)
                                    }
                                }
                            }
                        }
                    }

                    // The FORUM page appends each page through updateList, and an error shows the
                    // empty state with the forum button.
                    PageType.FORUM -> {
                        viewModel.pages.observe(viewLifecycleOwner) { response ->
                            if (response is Success) {
                                updateList(response.data as List<*>)
                            }
                            if (response is RequestError) {
                                binding.notificationsRv.visibility = View.GONE
                                binding.bottomActionB.visibility = View.VISIBLE
                                binding.noNotificationsGroup.visibility = View.VISIBLE
                            }
                        }
                        // When keepScroll is false, the page at the current adapter size is
                        // requested; otherwise an empty update shows the empty state if the
                        // adapter has no rows.
                        if (keepScroll.not()) {
                            scrollListener?.loading = true
                            viewModel.loadPage(adapter?.getNotifications()?.size ?: 0)
                        } else {
                            updateList(ArrayList())
                        }
                    }

                    // The PUSH page replaces all rows with the observed list, but only when the
                    // count differs; an emission of the same size leaves the rows unchanged.
                    PageType.PUSH -> {
                        viewModel.observeForumHistory(viewModel.serverId).observe(viewLifecycleOwner) { list ->
                            val channelsEnabled = checkChannelsEnabled(NotificationManagerCompat.from(requireContext()))
                            if (list.isEmpty()) {
                                binding.notificationsRv.visibility = View.GONE
                                binding.noNotificationsGroup.visibility = View.VISIBLE
                                binding.bottomActionB.visibility = if (!channelsEnabled) View.VISIBLE else View.GONE
                            } else {
                                binding.noNotificationsGroup.visibility = View.GONE
                                binding.notificationsRv.visibility = View.VISIBLE
                                if (adapter?.getNotifications()?.size != list.size) {
                                    adapter?.replaceItems(list)
                                    binding.notificationsRv.scrollBy(0, 0)
                                    val lastCompletelyVisiblePosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
                                    if (lastCompletelyVisiblePosition != -1) {
                                        // subList's end is exclusive, hence the +1: if the last
                                        // fully visible position is 3, items 0..3 are marked read.
                                        viewModel.markItemsRead(list.subList(0, lastCompletelyVisiblePosition + 1).toMutableList())
                                    }
                                    scrollListener?.loading = false
                                }
                            }
                        }
                    }

                }
                // Also attached within the action callback; it forwards the pair of counts to the
                // parent's badges.
                viewModel.notifications.observe(viewLifecycleOwner) { response ->
                    if (response is Success) {
                        val counts = response.data as Pair<Int, Int>
                        // If the parent is not a NotificationsCenterFragment, the counts are
                        // dropped.
                        val fragment = parentFragment as? NotificationsCenterFragment
                        fragment?.updateBadgeCounts(counts)
                    }
                }
            }
        }
    }

    /**
     * Used by the FORUM page. The empty state needs both an empty batch and an empty adapter, and
     * visible rows are collected only on the first fill.
     */
    private fun updateList(it: List<Any?>) {
        if (it.isEmpty() && adapter?.getNotifications()?.isEmpty() == true) {
            binding.noNotificationsGroup.visibility = View.VISIBLE
            binding.bottomActionB.visibility = View.VISIBLE
            binding.notificationsRv.visibility = View.GONE
        } else {
            binding.noNotificationsGroup.visibility = View.GONE
            binding.notificationsRv.visibility = View.VISIBLE
            // Captured before appending, so the first-fill branch runs once.
            val isEmpty = adapter?.getNotifications()?.isEmpty() == true
            adapter?.appendItems(it)
            scrollListener?.loading = false
            if (isEmpty) {
                binding.notificationsRv.scrollBy(0, 0)
                val lastCompletelyVisiblePosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
                if (lastCompletelyVisiblePosition != -1) {
                    collectVisibleRange(
                        0,
                        if (lastCompletelyVisiblePosition != it.lastIndex) lastCompletelyVisiblePosition.inc() else lastCompletelyVisiblePosition
                    )
                }
            }
        }
    }

    /**
     * Only inflates the layout; the binding delegate binds this view when binding is first read.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notifications_center_page, container, false)
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hard cast: the fragment must be hosted as a child of NotificationsCenterFragment, or
        // this throws.
        listener = parentFragment as NotificationsCenterFragment
        // Without an argument, the page falls back to ALL.
        pageType = arguments?.getParcelable(PAGE_TYPE) ?: PageType.ALL
        // Must run before observeViewModel, since the observers use the adapter, the layout
        // manager and scrollListener.
        setupRecyclerView()
        // Sets the bottom button's text and action for each page type.
        when (pageType) {
            PageType.ALL -> {
                binding.bottomActionB.text = getString(R.string.register)
                binding.bottomActionB.setOnClickListener {
                    listener?.onRetryClick()
                }

            }

            PageType.FORUM -> {
                binding.bottomActionB.text = getString(R.string.go_to_forum)
                binding.bottomActionB.setOnClickListener {
                    analytics.track(
                        NoNotificationGoToForum()
                    )
                    listener?.onSettingsClick()
                }
            }

            PageType.PUSH -> {
                binding.bottomActionB.text = getString(R.string.notifications_settings)
                binding.bottomActionB.setOnClickListener {
                    listener?.onMoreClick()
                }
            }
        }
        observeViewModel()
        // Requested only after the observers are registered.
        viewModel.loadCustomerSettings()
    }

    /**
     * Returns false if app notifications are off. On Android O and later, it also returns false if
     * any channel has IMPORTANCE_NONE, and an empty channel list counts as enabled. Earlier
     * versions return true.
     */
    private fun checkChannelsEnabled(notificationManager: NotificationManagerCompat): Boolean {
        with(notificationManager) {
            return when {
                !areNotificationsEnabled() -> {
                    false
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    notificationChannels.none { it.importance == NotificationManager.IMPORTANCE_NONE }
                }

                else -> true
            }
        }
    }

    companion object {
        const val PAGE_TYPE = "page_type"
        /**
         * Stores the type in the fragment arguments, which the framework restores when the
         * fragment is recreated.
         */
        fun newInstance(type: PageType): NotificationsCenterFragment2 {
            return NotificationsCenterFragment2().apply {
                arguments = Bundle().apply {
                    putParcelable(PAGE_TYPE, type)
                }
            }
        }

        /**
         * Parcelled by enum name: writeToParcel writes name and createFromParcel uses valueOf,
         * which throws on a null or unknown string.
         */
        enum class PageType : Parcelable {
            ALL,
            FORUM,
            PUSH;

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, p1: Int) {
                parcel.writeString(name)
            }

            /**
             * Android looks up a Parcelable's creator through the static field CREATOR, which this
             * named companion provides.
             */
            companion object CREATOR : Parcelable.Creator<PageType> {
                override fun createFromParcel(parcel: Parcel): PageType {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PageType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

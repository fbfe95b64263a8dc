/*
 * Builds a menu screen of tappable rows, sends each tap to the host activity through the MoreLsn
 * listener, and keeps a count badge on the notifications row up to date. onCreate builds the item
 * list once, and onViewCreated inflates one row per item, tagged with its id. It then starts the
 * logout and delete requests, whose LiveData results drive button visibility, scroll restoration
 * and the badge. Polls arrive through the listener's badgeLiveData, and badgeObserver stores each
 * one in the view model. A poll is forwarded only after both the 5 s delayed start and the scroll
 * restore have run, with isPendingSetup and isReady bridging whichever of the two finishes first.
 */
package more.screen

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.base.BaseScreenFragment
import app.binding.MoreBinding
import app.binding.MoreItemBinding
import app.dialog.DialogFactory
import app.model.MenuItem
import app.model.Poll
import app.model.PushNotificationHistoryItem
import app.screens.MoreScreen
import app.util.ApiResponse
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import analytics.events.MoreClickEvent
import analytics.events.PopupRegisterProfileEvent
import analytics.events.RegisterClickEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.more.MoreVM

class MoreFragment : BaseScreenFragment() {
    companion object {
        fun newInstance(): MoreFragment = MoreFragment()
    }

    /**
     * Set from the host activity in onCreateView and cleared in onDestroyView, so every call
     * through it is null-safe and does nothing while no view exists.
     */
    private var listener: MoreLsn? = null
    /**
     * Held so onDestroyView can dismiss a sign-in popup that is still showing.
     */
    private var dialog: Dialog? = null
    private val viewModel by viewModels<MoreVM> { viewModelFactory }

    /**
     * Rows in display order; each item's id becomes its row's view tag, which updateBadge and the
     * scroll calculator look up with findViewWithTag.
     */
    private val items = ArrayList<MenuItem.MoreItem>()

    /**
     * Last tab that passed the debounce in selectItem; null until the first accepted tap.
     */
    private var selectedTab: Int? = null

    private val binding by viewBinding(MoreBinding::bind)
    /**
     * Time of the last accepted tap in milliseconds; -1 means no tap yet, which always lets the
     * next tap through.
     */
    private var lastSelectTime = -1L

    /**
     * Clearing the value first means the newly attached observer gets null on its first delivery,
     * which badgeObserver ignores, so an earlier poll is not forwarded again; removing before
     * observing keeps a single registration.
     */
    private fun observeBadge(badgeLiveData: MutableLiveData<ApiResponse<Poll>?>) {
        badgeLiveData.setValue(null)
        badgeLiveData.removeObserver(badgeObserver)
        badgeLiveData.observe(viewLifecycleOwner, badgeObserver)
    }

    /**
     * Set by onDelayedStart when it could not forward a poll yet; restoreAction checks it to
     * forward the stored poll once the scroll state is back.
     */
    private var isPendingSetup = false;
    /**
     * Runs 5 s after the view is created. If a poll is already stored and the scroll state has
     * been restored (isReady), it is handed on at once. Otherwise isPendingSetup is set. Either way
     * onDataChanged then forwards the polls that badgeObserver receives while isReady.
     */
    private fun onDelayedStart() {
        if (getContentViewModel().profile != null && isReady) {
            listener?.onPollSelected(getContentViewModel().profile!!)
            onDataChanged = { listener?.onPollSelected(it) }
        } else {
            isPendingSetup = true
            onDataChanged = {
                listener?.onPollSelected(it)
            }
        }
    }

    /**
     * Starts as a no-op, so polls that arrive before the delayed start are only stored, not
     * forwarded.
     */
    private var onDataChanged: (Poll) -> Unit = {}
    /**
     * Becomes true only in restoreAction; until then badgeObserver forwards nothing.
     */
    private var isReady = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly this pending start.
     */
    private val delayedStart = Runnable { onDelayedStart() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance, while onViewCreated inflates rows from this list each
        // time a new view is created.
        buildItems()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws if the host activity does not implement MoreLsn.
        listener = activity as MoreLsn
        // Removing first leaves at most one pending start when the view is recreated; 5000 ms
        // gives the 5 s delay.
        handler.removeCallbacks(delayedStart)
        handler.postDelayed(delayedStart, 5000)

        return inflater.inflate(R.layout.fragment_more, container, false)
    }

    override fun onDestroyView() {
        // Cancelling here stops onDelayedStart from running after the view is gone.
        handler.removeCallbacks(delayedStart)
        listener = null
        dialog?.dismiss()
        dialog = null
        getContentViewModel().logoutLiveData.removeObservers(this)
        getContentViewModel().authEvents.removeObservers(this)
        getContentViewModel().deleteLiveData.removeObservers(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.clipToRoundedOutline()
        // The first row (index 0) gets no divider; every later row shows one.
        for ((index, item) in items.withIndex()) {
            binding.moreLayout.addView(createItemView(item, index != 0))
        }

        binding.registrationButton.setOnClickListener { onAccountClick(it) }
        // The badge is only observed when the host exposes badge data.
        listener?.badgeLiveData?.let { observeBadge(it) }


        // Each emission of the logout request updates the registration button and the bottom blur,
        // hides the preloader, then restores the scroll position.
        getContentViewModel().logoutLiveData.observe(viewLifecycleOwner, Observer { request: ApiResponse<Boolean>? ->
            if (request is Success) {
                // A true result marks the user logged out and hides the registration button and
                // bottom blur; false shows them.
                val loggedOut = request.data as Boolean
                getContentViewModel().isLoggedIn = !loggedOut
                ViewUtils.setViewsVisible(
                    !loggedOut,
                    binding.registrationButton,
                    binding.moreBottomBlurLayout
                )
            }
            // On error both views are shown, whatever the login state.
            if (request is RequestError) {
                ViewUtils.setViewsVisibility(
                    View.VISIBLE,
                    binding.registrationButton,
                    binding.moreBottomBlurLayout
                )
            }

            if (request is Loading) {
                resetActivityUi()
            }

            // Runs for every emission, including null and Loading.
            hidePreloader(binding.moreScrollView)

            // Returns [window Y of a first row, pixel gap from that row down to a second row] for
            // a reason: 1 uses rows tagged 0 and 1, 2 uses 5 and 6, 3 uses 1 and 2, and any other
            // reason gives [0, 0]. Example: row 0 at y=300 and row 1 at y=420 gives [300, 120] for
            // reason 1; a missing row yields 0 in its slot.
            val calculator: (reason: Int) -> IntArray = { reason ->
                when (reason) {
                    1 -> intArrayOf(
                        binding.moreLayout.findViewWithTag<View?>(0)
                            ?.let {
                                val location = IntArray(2)
                                it.getLocationInWindow(location)
                                location[1]
                            } ?: 0,
                        binding.moreLayout.findViewWithTag<View?>(1)
                            ?.let {
                                val location = IntArray(2)
                                it.getLocationInWindow(location)
                                location[1]
                            }
                            ?.let {
                                // The first row's Y is read again so the result is the gap between
                                // the rows; if the first row is absent, location stays [0, 0] and
                                // the second row's own Y is returned.
                                val location = IntArray(2)
                                binding.moreLayout.findViewWithTag<View?>(0)?.getLocationInWindow(location)
                                it - location[1]
                            } ?: 0
                    )

                    2 -> intArrayOf(
                        binding.moreLayout.findViewWithTag<View?>(5)
                            ?.let {
                                val location = IntArray(2)
                                it.getLocationInWindow(location)
                                location[1]
                            } ?: 0,
                        binding.moreLayout.findViewWithTag<View?>(6)
                            ?.let {
                                val location = IntArray(2)
                                it.getLocationInWindow(location)
                                location[1]
                            }
                            ?.let {
                                val location = IntArray(2)
                                binding.moreLayout.findViewWithTag<View?>(5)?.getLocationInWindow(location)
                                it - location[1]
                            } ?: 0
                    )

                    3 -> intArrayOf(
                        binding.moreLayout.findViewWithTag<View?>(1)
                            ?.let {
                                val location = IntArray(2)
                                it.getLocationInWindow(location)
                                location[1]
                            } ?: 0,
                        binding.moreLayout.findViewWithTag<View?>(2)
                            ?.let {
                                val location = IntArray(2)
                                it.getLocationInWindow(location)
                                location[1]
                            }
                            ?.let {
                                val location = IntArray(2)
                                binding.moreLayout.findViewWithTag<View?>(1)?.getLocationInWindow(location)
                                it - location[1]
                            } ?: 0
                    )

                    else -> intArrayOf(0, 0)
                }
            }

            // Passed to restoreScrollState to run after the scroll is restored. It forwards the
            // stored poll if the delayed start already deferred it, then lets badgeObserver
            // forward later polls directly.
            val restoreAction = {
                if (isPendingSetup && getContentViewModel().profile != null) {
                    listener?.onPollSelected(getContentViewModel().profile!!)
                }
                isReady = true
            }


            // If the scroll view already has a settled layout, row positions are valid now;
            // otherwise the restore waits for the next layout pass.
            if (ViewCompat.isLaidOut(binding.moreScrollView) && !binding.moreScrollView.isLayoutRequested) {
                listener?.restoreScrollState(binding.moreScrollView, calculator, restoreAction)
            } else {
                binding.moreScrollView.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself first makes the restore run once rather than on every
                        // later layout change.
                        v.removeOnLayoutChangeListener(this)
                        listener?.restoreScrollState(binding.moreScrollView, calculator, restoreAction)
                    }
                })
            }
        })

        // On success the pair's first value goes to position and its second to index, and the
        // badge shows their sum, e.g. (2, 3) shows 5; on error the badge is hidden.
        getContentViewModel().deleteLiveData.observe(viewLifecycleOwner, Observer { model: ApiResponse<Pair<Int, Int>>? ->
            getContentViewModel().authEvents.observe(viewLifecycleOwner, Observer { position: Int? ->
                if (position != null) {
                    getContentViewModel().position = position
                    updateBadge(position)
                }
            })
            if (model is Success) {
                val pair = model.data as Pair<Int, Int>
                getContentViewModel().position = pair.first
                getContentViewModel().index = pair.second
                updateBadge(pair.first + pair.second)

                // Recount the unviewed notifications whenever the list changes
                getContentViewModel().userLiveData.observe(viewLifecycleOwner, Observer { pushes: List<PushNotificationHistoryItem> ->
                    if (pushes.filter { !it.isViewed }.size != getContentViewModel().index) {
                        getContentViewModel().index = pushes.filter { !it.isViewed }.size
                        updateBadge(getContentViewModel().position + getContentViewModel().index)
                    }
                })
            }
            if (model is RequestError)
                updateBadge(0)
        })

        // The preloader stays up until the first logout emission reaches hidePreloader above.
        showPreloader(binding.moreScrollView)
        // Both requests start after their observers are attached, so their results reach the
        // handlers above.
        getContentViewModel().logout()
        getContentViewModel().deleteAccount()
        analytics.track(MoreScreen())
    }


    override val contentViewModel: MoreVM get() = viewModel

    /**
     * Creates menu item
     */
    private fun createItemView(item: MenuItem.MoreItem, showDivider: Boolean): View {
        val inflater = LayoutInflater.from(requireContext())
        // Inflated without a parent; onViewCreated adds it to moreLayout afterwards.
        val view = inflater.inflate(R.layout.more_item, null, false)
        // The tag equals the item id, which is what findViewWithTag matches in updateBadge and the
        // scroll calculator.
        view.tag = item.id
        val itemBinding = MoreItemBinding.bind(view)
        itemBinding.divider.visibility = if (showDivider) View.VISIBLE else View.GONE
        itemBinding.moreIcon.setImageResource(item.labelRes)
        itemBinding.moreButton.setImageResource(item.iconRes)
        itemBinding.moreTitle.text = item.title
        itemBinding.badgeText.text = item.subtitle
        // At creation the badge text shows only for selected items; updateBadge later changes it
        // for row 4.
        itemBinding.badgeText.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        // Rows whose isVisible is false get grey styling, a half-opacity arrow and no click
        // listener, so tapping them does nothing.
        if (item.isVisible) {
            // mutate gives this row its own drawable state, so tinting one row's icon background
            // does not tint other rows that share the same resource.
            itemBinding.moreIcon.background.mutate().setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(view.context, R.color.colorOrangeSecondary),
                    BlendModeCompat.SRC_ATOP
                )
            )
            itemBinding.moreTitle.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimaryDark))
            itemBinding.moreButton.alpha = 1.0f
            itemBinding.root.setOnClickListener { onItemClick(item, it) }
        } else {
            itemBinding.moreTitle.setTextColor(ContextCompat.getColor(view.context, R.color.colorGrey15))
            itemBinding.moreIcon.background.mutate().setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(view.context, R.color.colorGrey15),
                    BlendModeCompat.SRC_ATOP
                )
            )
            itemBinding.moreButton.alpha = 0.5f
        }
        return view
    }

    /**
     * Tracks the source "More" before asking the host for sign-in.
     */
    private fun onAccountClick(view: View) {
        analytics.track(RegisterClickEvent("More"))
        listener?.onSignInRequested()
    }

    private fun onItemClick(item: MenuItem.MoreItem, view: View) {
        selectItem(item.id)
    }

    /**
     * @param id Unique menu item ID
     */
    private fun selectItem(id: Int) {
        // A tap is ignored only when it repeats the current tab within 250 ms. Example: tapping id
        // 3 at t=1000 and again at t=1100 is ignored (100 < 250), but a tap at t=1300 runs.
        if (selectedTab == null ||
            selectedTab != id ||
            lastSelectTime == -1L ||
            System.currentTimeMillis() - lastSelectTime >= 250L
        ) {
            selectedTab = id
            lastSelectTime = System.currentTimeMillis()
            when (id) {
                0 -> {
                    analytics.track(MoreClickEvent(MoreClickEvent.MenuItem.RECOMMENDATIONS))
                    listener?.openRecommendations()
                }

                1 -> {
                    analytics.track(MoreClickEvent(MoreClickEvent.MenuItem.REMINDERS))
                    listener?.openReminders()
                }

                2 -> listener?.openDraveFen()

                3 -> {
                    analytics.track(MoreClickEvent(MoreClickEvent.MenuItem.FORUM))
                    listener?.openForum()
                }

                4 -> {
                    analytics.track(MoreClickEvent(MoreClickEvent.MenuItem.NOTIFICATIONS))
                    // Hands the position and index counts, stored by the delete and push
                    // observers, to the notifications screen.
                    listener?.openNotifications(getContentViewModel().position, getContentViewModel().index)
                }

                5 -> {
                    analytics.track(MoreClickEvent(MoreClickEvent.MenuItem.SHOP))
                    openShopLink()
                }

                6 -> {
                    analytics.track(MoreClickEvent(MoreClickEvent.MenuItem.SETTINGS))
                    listener?.openSettings()
                }

                7 -> {
                    analytics.track(MoreClickEvent(MoreClickEvent.MenuItem.GARAGE))
                    listener?.openGarage()
                }

                // Row 8 uses isLoggedIn to choose between opening the profile and showing the
                // sign-in popup.
                8 -> {
                    if (!getContentViewModel().isLoggedIn) {
                        analytics.track(MoreClickEvent(MoreClickEvent.MenuItem.PROFILE))
                        listener?.openProfile()
                    } else {
                        showSignInPopup()
                    }
                }

                9 -> listener?.openSupport()
                else -> {}
            }
        }
    }

    private fun openShopLink() {
        // The fixed link string is passed with a label to externalLinkHelper, which opens it.
        val shopLink = "https://interstitials.onelink.me/ONELINK_ID?pid=atdclubapp" +
                "&af_dp=atdclubapp&android_id=(android-id)" +
                "&sha1_android_id=(sha1-android-id)&af_sub1=More_link" +
                "&is_retargeting=true&af_reengagement_window=60d"
        externalLinkHelper.openLink(requireContext(), shopLink, "atd")
    }

    /**
     * Build all available items and put them in list
     */
    private fun buildItems() {
        // Only the recommendations row depends on the view model; the other rows keep MenuItem's
        // default visibility.
        val recommendationsAvailable = getContentViewModel().recommendationsAvailable

        // Ids 0 to 8 are added in order, so each row's list position equals its id and matches the
        // branches in selectItem.
        items.add(MenuItem.MoreItem(
            0,
            R.drawable.ic_recomendation,
            title = getString(R.string.recommendations_title),
            isVisible = recommendationsAvailable
        ))

        items.add(MenuItem.MoreItem(
            1,
            R.drawable.ic_reminders,
            title = getString(R.string.more_reminders_title)
        ))

        items.add(MenuItem.MoreItem(
            2,
            R.drawable.ic_speedometer_white,
            title = getString(R.string.mileage_history_title)
        ))

        items.add(MenuItem.MoreItem(
            3,
            R.drawable.ic_forum,
            title = getString(R.string.more_forum_title)
        ))

        items.add(MenuItem.MoreItem(
            4,
            R.drawable.ic_notification_bell_white,
            title = getString(R.string.more_notifications_title)
        ))

        items.add(MenuItem.MoreItem(
            5,
            R.drawable.ic_shoplogo,
            title = getString(R.string.more_goshop_title)
        ))

        items.add(MenuItem.MoreItem(
            6,
            R.drawable.ic_settings,
            title = getString(R.string.more_settings_title)
        ))

        items.add(MenuItem.MoreItem(
            7,
            R.drawable.ic_my_garage,
            title = getString(R.string.more_my_garage_title)
        ))

        items.add(MenuItem.MoreItem(
            8,
            R.drawable.ic_my_profile,
            title = getString(R.string.more_profile_title)
        ))
    }

    private fun showSignInPopup() {
        analytics.track(PopupRegisterProfileEvent())
        // Stored so onDestroyView can dismiss it; the second button tracks the popup source and
        // requests sign-in.
        dialog = DialogFactory.createTwoButtonDialog(
            requireContext(),
            getString(R.string.register),
            getString(R.string.profile_sign_in_message),
            R.drawable.ic_registration,
            getString(R.string.cancel),
            getString(R.string.register),
            onSecondButtonClick = {
                analytics.track(RegisterClickEvent("Popup_Register_profile"))
                listener?.onSignInRequested()
            }
        )
        dialog?.show()
    }

    private fun updateBadge(count: Int) {
        // Row 4 is the notifications row built in buildItems; if it is not in the layout, nothing
        // happens.
        val container = binding.moreLayout.findViewWithTag<ViewGroup>(4)
        container?.let {
            val itemBinding = MoreItemBinding.bind(it)
            // Zero hides the badge; any other count is shown as its decimal text.
            itemBinding.badgeText.visibility = if (count != 0) View.VISIBLE else View.GONE
            itemBinding.badgeText.text = count.toString()
        }
    }

    /**
     * Stores a loaded poll in the view model and hands it on once the screen is ready
     */
    private val badgeObserver = Observer { response: ApiResponse<Poll>? ->
        response ?: return@Observer
        // Null and non-success responses are ignored, so Loading and errors leave the stored poll
        // unchanged.
        if (response is Success) {
            val poll = response.data as Poll
            if (isReady) {
                onDataChanged(poll)
            }
            // Stored even while not ready, so onDelayedStart or restoreAction can forward it
            // later.
            getContentViewModel().profile = poll
        }
    }

}

/**
 * The screen reads its view model through this getter.
 */
private fun MoreFragment.getContentViewModel(): MoreVM = contentViewModel

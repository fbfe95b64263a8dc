/*
 * Shows a car's reminders in two lists with category filter chips, and drives all screen state
 * from three LiveData streams of RemindersListVM. onViewCreated attaches the state view helper and
 * registers the observers, and only then starts loading. A Success on toggleLiveData stores the
 * selected reminder, draws the car header and calls deleteSelectedReminder. That call's result on
 * deleteLiveData is split by isEnabled: enabled reminders fill the expired list, the rest fill the
 * main list, which the filter chips then narrow. Taps are forwarded to the host activity through
 * RemindersListListener, and most also send an analytics event.
 */
package app.reminders.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseScreenFragment
import app.club.adapters.FilterAdapter2
import app.model.Reminder2
import app.model.ReminderType
import app.model.SpendingType
import app.model.toCategory
import app.screens.RemindersScreen
import app.util.Loading
import app.util.ObservableBooleanHolder
import app.util.PositionSpacingDecoration
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import analytics.events.AddCarClickEvent
import analytics.events.AddReminderClickEvent
import analytics.events.ReminderFutureClickEvent
import analytics.events.ReminderMissedClick
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import app.binding.FragmentRemindersBinding
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.screens.master.BackPressHandler
import de.lanvivex.club.ui.screens.reminders.RemindersListVM

/**
 * The host activity must implement RemindersListListener. BackPressHandler lets back presses be
 * routed to this screen.
 */
class RemindersListFragment : BaseScreenFragment(), BackPressHandler {

    companion object {
        fun newInstance() = RemindersListFragment()
    }

    /**
     * Set from the host activity in onCreateView and cleared in onDestroyView, so every callback
     * goes through ?. and does nothing once the view is gone.
     */
    private var listener: RemindersListListener? = null
    /**
     * These adapters are rebuilt, not reused, each time deleteLiveData delivers a non-empty list
     * that includes their section.
     */
    private var expiredAdapter: ReminderAdapter? = null
    private var remindersAdapter: ReminderAdapter? = null
    private var categoryAdapter: FilterAdapter2? = null


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The cast throws if there is no activity or it does not implement RemindersListListener.
        listener = activity as RemindersListListener

        // Runs on every view creation; stopService simply returns false when the service is not
        // running.
        activity?.stopService(Intent(requireContext(), UploadService::class.java))

        return inflater.inflate(R.layout.fragment_reminders, container, false)
    }

    override fun onDestroyView() {
        // Cleared first, so no click or list callback reaches the activity after the view is
        // destroyed.
        listener = null

        contentViewModel.toggleLiveData.removeObservers(this)
        contentViewModel.loadLiveData.removeObservers(this)
        contentViewModel.deleteLiveData.removeObservers(this)

        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        listener?.onBackPressed()

        // Returns true whether or not a listener is set, so the back press always counts as
        // handled here.
        return true
    }

    private val binding by viewBinding(FragmentRemindersBinding::bind)

    // The analytics under the name this screen sends its events by
    private val eventTracker get() = analytics
    /**
     * Overrides the base class's view model and is built with its viewModelFactory, scoped to this
     * fragment.
     */
    override val contentViewModel by viewModels<RemindersListVM> { viewModelFactory }

    /**
     * The order matters: the helper root is attached and the observers are registered before
     * setupClickListeners shows the preloader and starts loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        showBackButton()

        setupVisibilityListeners()

        observeViewModel()

        setupClickListeners()

        // Sent on every view creation, including when the view is rebuilt after returning to this
        // screen.
        eventTracker.sendEvent(RemindersScreen())
    }

    /**
     * Reads only contentViewModel.selectedReminder, so it must run after setSelectedReminder, as
     * the toggleLiveData observer does.
     */
    private fun bindCarHeader() {
        Glide.with(requireContext()).asDrawable().load(contentViewModel.selectedReminder?.makerLogo)
                .into(binding.includeOrangeLayout.carImage)

        // A missing engine title becomes an empty string, so the pattern is still filled with the
        // model title and "".
        val engineTitle = contentViewModel.selectedReminder?.engineTitle ?: ""
        val carFullNamePattern = resources.getString(R.string.car_full_manufacture_name_pattern)

        binding.includeOrangeLayout.carName.text = String.format(
                carFullNamePattern, contentViewModel.selectedReminder?.modelTitle, engineTitle
        )
    }

    private fun setupExpiredList(reminders: List<Reminder2>) {
        expiredAdapter = ReminderAdapter(reminders.toMutableList(),
                contentViewModel.statusText) {
            listener?.onReminderSelected(it)

            // The adapter calls back with a reminder id, which is looked up in the list captured
            // at setup; an id not in that list gives an empty reminderType.
            val selectedReminder = reminders.firstOrNull { reminder -> reminder.id == it }

            // For a reminder of type OIL and a selected engineId of 42, the event carries carId 42
            // and reminderType "oil". With nothing selected, carId falls back to 0.
            eventTracker.sendEvent(
                    ReminderMissedClick(
                            carId = contentViewModel.selectedReminder?.engineId
                                    ?: 0L, reminderType = selectedReminder?.type?.name?.lowercase()
                                    ?: ""
                    )
            )
        }

        binding.expiredRemindersRv.layoutManager = LinearLayoutManager(requireContext())
        binding.expiredRemindersRv.adapter = expiredAdapter
    }

    private fun setupCategoryFilters() {
        categoryAdapter = FilterAdapter2(
                listOf(
                        SpendingType.DETAIL, SpendingType.OIL, SpendingType.OTHER
                )
        ) { category ->
            val unenabledReminders = contentViewModel.reminders

            remindersAdapter?.replaceReminders(
                    if (category == null) {
                        unenabledReminders.filter { !it.isEnabled }.toMutableList()
                    } else {
                        unenabledReminders.filter { !it.isEnabled && it.type.toCategory() == category }.toMutableList()
                    }
            )

            // After the data is swapped, the whole list is redrawn.
            remindersAdapter?.notifyDataSetChanged()
        }

        // The decoration below is added only when none is present, so repeated calls do not stack
        // spacing while the adapter itself is replaced. Each Rect is left, top, right, bottom in
        // pixels.
        binding.categoryFiltersRv.layoutManager = LinearLayoutManager(
                requireContext(), RecyclerView.HORIZONTAL, false
        )

        // wider start margin on the first item, wider end margin on the last one
        if (binding.categoryFiltersRv.itemDecorationCount == 0) binding.categoryFiltersRv.addItemDecoration(
                PositionSpacingDecoration(
                        Rect(
                                resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                                resources.getDimensionPixelSize(R.dimen.margin_0_5x),
                                resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                                0
                        ) to 0, Rect(
                        resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                        resources.getDimensionPixelSize(R.dimen.margin_0_5x),
                        resources.getDimensionPixelSize(R.dimen.margin_1_5x),
                        0
                ) to null, Rect(
                        resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                        resources.getDimensionPixelSize(R.dimen.margin_0_5x),
                        resources.getDimensionPixelSize(R.dimen.margin_0_25x),
                        0
                )
                )
        )

        binding.categoryFiltersRv.adapter = categoryAdapter
    }

    /**
     * The list is stored in the view model before the adapter is built, because the category
     * filter callback reads it back from there.
     */
    private fun setupRemindersList(reminders: List<Reminder2>) {
        contentViewModel.setReminders(reminders.toMutableList())

        // setText is applied only to the first reminder of each type, in list order. A type with
        // no reminder is skipped by the safe call.
        reminders.firstOrNull { it.type == ReminderType.DETAIL }?.setText(getString(R.string.detail_reminders_title))
        reminders.firstOrNull { it.type == ReminderType.OIL }?.setText(getString(R.string.oil_reminders_title))
        reminders.firstOrNull { it.type == ReminderType.OTHER }?.setText(getString(R.string.other_reminders_title))
        reminders.firstOrNull { it.type == ReminderType.CUSTOM }?.setText(getString(R.string.category_custom))

        remindersAdapter = ReminderAdapter(reminders.toMutableList(),
                contentViewModel.statusText) {
            listener?.onReminderSelected(it)

            // Uses the same id lookup as the expired list, but reports a ReminderFutureClickEvent.
            val selectedReminder = reminders.firstOrNull { reminder -> reminder.id == it }

            eventTracker.sendEvent(
                    ReminderFutureClickEvent(
                            carId = contentViewModel.selectedReminder?.engineId
                                    ?: 0L, reminderType = selectedReminder?.type?.name?.lowercase()
                                    ?: ""
                    )
            )
        }

        binding.remindersRv.layoutManager = LinearLayoutManager(requireContext())
        binding.remindersRv.adapter = remindersAdapter
    }

    private fun setupVisibilityListeners() {
        // Attached here so the showPreloader call in setupClickListeners has a root. The callbacks
        // keep the scroll view's visibility in step with the helper.
        resultStateViewHelper.attachRootView(binding.remindersListRootFl)

        resultStateViewHelper.setOnShownCallback {
            binding.remindersListSv.isVisible = true
        }

        resultStateViewHelper.setOnDismissCallback {
            binding.remindersListSv.isVisible = false
        }
    }

    private fun setupClickListeners() {
        // The preloader is hidden later, either by the toggleLiveData observer when nothing is
        // selected or by the deleteLiveData observer.
        showPreloader(binding.remindersListSv)
        contentViewModel.loadReminders()

        binding.includeOrangeLayout.root.setOnClickListener {
            // selectedReminder may still be null here, for example before toggleLiveData succeeds,
            // and is passed on as is.
            listener?.onCarHeaderClick(contentViewModel.selectedReminder)
        }

        binding.addCarButton.setOnClickListener {
            eventTracker.sendEvent(AddCarClickEvent())

            listener?.onAddCarClick()
        }

        binding.remindersAddNewB.setOnClickListener {
            // carId falls back to 0 when nothing is selected.
            eventTracker.sendEvent(
                    AddReminderClickEvent(
                            carId = contentViewModel.selectedReminder?.engineId ?: 0L
                    )
            )

            listener?.onAddReminderClick()
        }
    }

    private fun observeViewModel() {
        // The holder's action shows the preloader and requests the list again through
        // deleteSelectedReminder, the same call the error retry makes.
        setReminders(
                ObservableBooleanHolder {
                    showPreloader(binding.remindersListSv)
                    contentViewModel.deleteSelectedReminder()
                }
        )

        // Success carrying false and RequestError both call setEnabled(true). updateEnabled then
        // runs after every emission, whatever its state.
        contentViewModel.loadLiveData.observe(viewLifecycleOwner) {
            if (it is Success) {
                if (it.data == false) {
                    contentViewModel.setEnabled(true)
                }
            }

            if (it is RequestError) {
                it.error

                contentViewModel.setEnabled(true)
            }

            if (it is Loading) {
                resetActivityUi()
            }

            contentViewModel.updateEnabled()
        }

        contentViewModel.toggleLiveData.observe(viewLifecycleOwner) {
            if (it is Success) {
                // The header and the add button are shown before the list is requested. The
                // request's result arrives on deleteLiveData.
                contentViewModel.setSelectedReminder(it.data)

                bindCarHeader()

                ViewUtils.setViewsVisibility(
                        View.VISIBLE, binding.includeOrangeLayout.root, binding.remindersAddNewB
                )
                ViewUtils.setViewsVisibility(View.GONE, binding.emptyGarageGroup)
                binding.remindersAddNewB.isEnabled = true

                contentViewModel.deleteSelectedReminder()
            }

            if (it is Loading) {
                resetActivityUi()
            }

            // This check runs for every emission, not only Success. With no selection, the
            // empty-garage group replaces the header, the button and all lists, and the preloader
            // is hidden here.
            if (contentViewModel.selectedReminder == null) {
                ViewUtils.setViewsVisibility(
                        View.GONE, binding.includeOrangeLayout.root, binding.remindersAddNewB
                )
                ViewUtils.setViewsVisibility(View.GONE, binding.emptyRemindersGroup)

                ViewUtils.setViewsVisibility(View.VISIBLE, binding.emptyGarageGroup)

                ViewUtils.setViewsVisibility(
                        View.GONE,
                        binding.expiredRemindersRv,
                        binding.expiredRemindersTv,
                        binding.filtersTitleTv,
                        binding.categoryFiltersRv,
                        binding.remindersRv
                )

                hidePreloader(binding.remindersListSv)
            }
        }

        // Success carries the full list, split by isEnabled. For example, 1 enabled and 2 other
        // reminders put 1 in the expired list and 2 in the main list, and show the filters.
        contentViewModel.deleteLiveData.observe(viewLifecycleOwner) {
            if (it is Success) {
                binding.remindersAddNewB.isVisible = true
                if (it.data.isNotEmpty()) {
                    binding.remindersAddNewB.text = getString(R.string.reminders_add_new_button_title).trim()

                    if (it.data.any { reminder -> reminder.isEnabled }) {
                        binding.expiredRemindersTv.isVisible = true
                        binding.expiredRemindersRv.isVisible = true

                        setupExpiredList(it.data.filter { reminder -> reminder.isEnabled })
                    } else {
                        ViewUtils.setViewsVisibility(View.GONE, binding.expiredRemindersTv, binding.expiredRemindersRv)
                    }

                    if (it.data.any { reminder -> !reminder.isEnabled }) {
                        binding.categoryFiltersRv.isVisible = true
                        binding.filtersTitleTv.isVisible = true

                        // Called before setupRemindersList, which is fine because the filter
                        // callback only runs on a later tap, once the view model holds the list.
                        setupCategoryFilters()
                    } else {
                        ViewUtils.setViewsVisibility(View.GONE, binding.categoryFiltersRv, binding.filtersTitleTv)
                    }

                    binding.remindersRv.isVisible = true

                    // Runs even when every reminder is enabled; in that case the main list is
                    // visible with no rows.
                    setupRemindersList(it.data.filter { reminder -> !reminder.isEnabled })

                    ViewUtils.setViewsVisibility(View.GONE, binding.emptyRemindersGroup)
                } else {
                    // An empty list shows the empty-reminders group, and the button switches to
                    // its add-first title.
                    ViewUtils.setViewsVisibility(View.VISIBLE, binding.emptyRemindersGroup)
                    ViewUtils.setViewsVisibility(
                            View.GONE,
                            binding.expiredRemindersRv,
                            binding.expiredRemindersTv,
                            binding.filtersTitleTv,
                            binding.categoryFiltersRv,
                            binding.remindersRv
                    )

                    binding.remindersAddNewB.text = resources.getString(R.string.add_first_reminder_button_title)
                }
            }

            if (it is RequestError) {
                it.error

                binding.remindersAddNewB.isVisible = false

                // Retrying shows the preloader again and repeats the same list request.
                showErrorState {
                    showPreloader(binding.remindersListSv)
                    contentViewModel.deleteSelectedReminder()
                }
            }

            if (it is Loading) {
                resetActivityUi()
            }

            // Runs after every emission, including Loading.
            hidePreloader(binding.remindersListSv)
        }
    }
}

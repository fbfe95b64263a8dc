/*
 * Shows one saved reminder with its car header, type-specific titles, distance and period values,
 * notes and photos, and lets the user mark it done, edit it or delete it. Data arrives through the
 * view model's LiveData as a chain. Each updateResult value reloads the reminder by the argument
 * id. A reminderResult success stores the reminder, requests the car and the photos, and binds the
 * details. A periodResult success stores the car in selection and binds the header. bindDetails
 * edits a cloned ConstraintSet to hide empty blocks and then applies it in one step. Marking a
 * repeating, expired reminder as done may enqueue periodic WorkManager work keyed by the reminder
 * id, and deleting cancels that work.
 */
package app.reminderview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat as ColorFilterCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.base.BaseScreenFragment
import app.club.adapters.PhotoAdapter
import app.dialog.DialogFactory
import app.model.Car
import app.model.File
import app.model.Reminder
import app.model.ReminderType
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import analytics.events.DeleteReminderSuccessEvent
import analytics.events.ReminderInfoDoneEvent
import analytics.events.ReminderInfoEditEvent
import analytics.events.ReminderInfoLaterEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import app.binding.FragmentViewReminderBinding
import de.lanvivex.club.services.RemindersWorker
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.screens.master.BackPressHandler
import de.lanvivex.club.ui.screens.reminder_view.ViewReminderVM
import java.util.concurrent.TimeUnit

/**
 * The view model's reminder and selection are written by the observers and read by the bind and
 * click methods, so those methods depend on the observers having run first.
 */
class ViewReminderFragment : BaseScreenFragment(), BackPressHandler {

    /**
     * The delegate resolves the binding from the fragment's view, so it is only usable while that
     * view exists.
     */
    private val binding by viewBinding(FragmentViewReminderBinding::bind)

    /**
     * Built by the base class's viewModelFactory and scoped to this fragment.
     */
    private val viewModel: ViewReminderVM by viewModels { viewModelFactory }

    /**
     * Replaced by a new adapter every time setupPartsList runs, which is each time bindDetails
     * finds photos.
     */
    private var adapter: PhotoAdapter? = null

    /**
     * Set from the hosting activity in onCreateView and cleared in onDestroyView and onDestroy;
     * every call through it is null-safe, so events arriving after teardown are dropped.
     */
    private var listener: ViewReminderLsn? = null

    /**
     * Set while a delete dialog was just opened, so onDeleteClick ignores taps for the next 250
     * ms.
     */
    private var deleteClickPending: Boolean = false

    companion object {

        /**
         * Argument key written by createArgs and read by getReminderId.
         */
        private const val VIEW_REMINDER_ID_PARAM = "view_reminder_id"
        /**
         * Key for the car Parcelable saved in onSaveInstanceState and consumed once by
         * restoreMainCar.
         */
        private const val MAIN_CAR_PARAM = "main_car"

        /**
         * ViewReminderFragment creation
         *
         * @return ViewReminderFragment instance
         */
        fun newInstance(): ViewReminderFragment {
            // No arguments are attached here; without the bundle from createArgs, getReminderId
            // returns null and the loads fall back to id 0.
            return ViewReminderFragment()
        }

        /**
         * Creates and returns ViewReminderFragment creation arguments
         *
         * @param reminderId Fragment arguments
         * @return Bundle instance
         */
        fun createArgs(reminderId: Long): Bundle {
            // For example, createArgs(42) yields a Bundle whose view_reminder_id entry is 42.
            val args = Bundle()

            args.putLong(VIEW_REMINDER_ID_PARAM, reminderId)
            return args
        }
    }

    override val contentViewModel: ViewReminderVM get() {
        return viewModel
    }

    /**
     * Gets reminder id
     *
     * @return selected reminder id
     */
    private fun getReminderId(): Long? {
        // Bundle.getLong returns 0 for an absent key, so null only results when the fragment has
        // no arguments at all.
        val args = arguments
        return args?.getLong(VIEW_REMINDER_ID_PARAM)
    }

    /**
     * Binds car info
     */
    private fun bindCarHeader() {
        // Glide loads the maker logo asynchronously as a bitmap into the header image.
        Glide.with(requireContext()).asBitmap()
                .load(viewModel.selection?.makerLogo)
                .into(binding.remindersIncludeOrangeLayout.carImage)

        // A missing engine title becomes an empty string, so the second placeholder of the name
        // pattern is blank.
        val engineTitle = viewModel.selection?.engineTitle ?: ""
        binding.remindersIncludeOrangeLayout.carName.text = String.format(
                resources.getString(R.string.car_full_manufacture_name_pattern),
                viewModel.selection?.modelTitle,
                engineTitle
        )
    }

    /**
     * Sets up photos [RecyclerView]
     *
     * @param data Photos data
     */
    private fun setupPartsList(data: List<File>) {
        // Horizontal list in normal (non-reversed) order.
        binding.photoList.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        )
        // The photos are copied into a new mutable list for the adapter; a tap passes the current
        // reminder and the tapped position to the listener.
        adapter = PhotoAdapter(
                photos = data.toMutableList(),
                onItemClick = { position ->
                    listener?.onPhotoClick(viewModel.reminder, position)
                })
        binding.photoList.adapter = adapter
    }

    /**
     * Updates views data
     */
    private fun bindDetails() {
        // Runs once when the reminder loads and again when its photos arrive, so every step must
        // tolerate repeating: click listeners are replaced and the ConstraintSet is cloned from
        // the layout as it currently stands.
        val reminder = viewModel.reminder
        binding.remindLaterButton.setOnClickListener(::onEditClick)
        // The lambda captures this reminder instance, and onPrimaryButtonClick mutates that object
        // directly.
        binding.doneButton.setOnClickListener { view ->
            onPrimaryButtonClick(reminder, view)
        }

        // The type chooses the toolbar title and how the category lines are filled. For DETAIL, a
        // missing category passes id 0 to the subcategory lookup. Missing titles become empty
        // text. Any other type leaves both texts unchanged.
        when (reminder.type) {
            ReminderType.DETAIL -> {
                binding.toolbarTitle.text = getString(R.string.view_reminder_part_toolbar_title)

                val category = viewModel.getCategoryByPeriod(reminder.categoryId ?: 0)
                binding.aboutCategory.text = category?.title ?: ""

                val subcategory = viewModel.getCategoryByIds(reminder.subcategoryId ?: 0, category?.id ?: 0)
                binding.aboutSubcategory.text = subcategory?.title ?: ""
            }

            ReminderType.OIL -> {
                binding.toolbarTitle.text = getString(R.string.view_reminder_oil_toolbar_title)
                binding.aboutCategory.text = getString(R.string.full_oil_change)
            }

            ReminderType.OTHER -> {
                binding.toolbarTitle.text = getString(R.string.view_reminder_other_toolbar_title)

                val category = viewModel.getCategoryById(reminder.categoryId ?: 0)
                binding.aboutCategory.text = category?.title ?: ""
            }

            ReminderType.CUSTOM -> {
                binding.toolbarTitle.text = getString(R.string.custom_reminder_title)

                // Custom reminders show their free text instead of a looked-up category.
                binding.aboutCategory.text = reminder.custom
            }
            else -> {}
        }

        // The visibility and constraint edits below collect in this copy and take effect together
        // at applyTo.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.reminderLayout)

        var distance: Int
        var periodValue: String
        // Setups right titles
        if (!reminder.isRepeat) {
            // One-time reminder: shows the odometer value and the date. A null value becomes 0 or
            // an empty string, and either one hides its block further down.
            binding.remindLaterButton.text = getString(R.string.view_remind_me_later_button)

            binding.distanceTitle.text = getString(R.string.reminder_odometer_value_title)
            binding.periodDateTitle.text = getString(R.string.reminder_date_value_title)

            // One-time reminder
            distance = reminder.odometerData ?: 0
            periodValue = reminder.date ?: ""
        } else {
            // Repeating reminder: shows the distance interval and the period label, and the
            // secondary button's text changes.
            binding.remindLaterButton.text = getString(R.string.view_remind_change_data_button)

            binding.distanceTitle.text = getString(R.string.reminder_distance_value_title)
            binding.periodDateTitle.text = getString(R.string.reminder_period_value_title)

            // Repetitive reminder
            distance = reminder.distanceInterval ?: 0
            // The period text stays empty when periodId is null or no period matches it.
            periodValue = ""

            var id = 0
            // The label is looked up at runtime as the string resource named period_ plus the
            // period's typeAlias. %1s only sets a minimum width of 1, so an alias such as week
            // gives period_week unchanged.
            viewModel.findPeriodById(reminder.periodId ?: 0)?.let { period ->
                id = resources.getIdentifier(
                        String.format("period_%1s", period.typeAlias), "string",
                        requireContext().packageName)
                periodValue = getString(id)
            }
        }

        // The distance is printed as a plain integer; the unit label comes from getReminderTitle.
        binding.distanceValue.text = distance.toString()
        binding.distanceUnit.text = viewModel.getReminderTitle()


        // Expired reminders get red distance labels.
        if (reminder.expired) {
            binding.distanceTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
            binding.distanceValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
            binding.distanceUnit.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
        }

        // A distance of 0, which includes a null source value, makes the distance block and its
        // divider INVISIBLE. The period title is then anchored to the parent's start with a 1.5x
        // margin, so it moves left into the freed space.
        if (distance == 0) {
            ViewUtils.setConstraintViewsVisibility(
                constraintSet,
                View.INVISIBLE,
                binding.distanceTitle,
                binding.distanceValue,
                binding.distanceUnit,
                binding.settingsVerticalDivider
            )

            // Updates constraints for new view
            constraintSet.connect(
                    binding.periodDateTitle.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    resources.getDimensionPixelSize(R.dimen.margin_1_5x)
            )
        }

        // Set even when empty, because the next check hides the block in that case.
        binding.periodDateValue.text = periodValue

        // Expired reminders also get red period labels.
        if (reminder.expired) {
            binding.periodDateTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
            binding.periodDateValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorRed))
        }

        // A blank or whitespace-only period hides the divider and the period block; if the
        // distance is also 0, both value blocks end up invisible.
        if (periodValue.trim().isEmpty()) {
            ViewUtils.setConstraintViewsVisibility(
                    constraintSet,
                    View.INVISIBLE,
                    binding.settingsVerticalDivider,
                    binding.periodDateTitle,
                    binding.periodDateValue
            )
        }

        // Null or blank notes hide the comments block. The top of commentsDivider is then tied to
        // the top of settingsDivider so the gap closes.
        binding.commentsValue.text = reminder.notes ?: ""
        if (reminder.notes?.trim().isNullOrEmpty()) {
            ViewUtils.setConstraintViewsVisibility(
                    constraintSet,
                    View.INVISIBLE,
                    binding.commentsTitle,
                    binding.commentsValue
            )

            // Updates constraints for new view
            constraintSet.connect(
                    binding.commentsDivider.id,
                    ConstraintSet.TOP,
                    binding.settingsDivider.id,
                    ConstraintSet.TOP,
                    0
            )
        }

        // All collected visibility and constraint changes reach reminderLayout here in a single
        // step.
        constraintSet.applyTo(binding.reminderLayout)

        // The photo group is shown only for a non-null, non-empty list; otherwise it is GONE,
        // taking no space.
        if (reminder.photos != null && reminder.photos!!.isNotEmpty()) {
            ViewUtils.setViewsVisibility(
                    View.VISIBLE,
                    binding.photoGroup
            )

            setupPartsList(reminder.photos!!)
        } else {
            ViewUtils.setViewsVisibility(
                    View.GONE,
                    binding.photoGroup
            )
        }

    }

    /**
     * Logs the later event with the engine id (0 when no car is loaded) and the lowercased type
     * name, for example OIL gives oil. It then hands the reminder to the listener for editing.
     */
    private fun onEditClick(view: View) {
        val reminder = viewModel.reminder
        analytics.sendEvent(ReminderInfoLaterEvent(viewModel.selection?.engineId ?: 0,
                reminder.type.name.lowercase()))

        listener?.onEditReminder(reminder)
    }

    /**
     * Performs primary button click logic
     *
     * @param reminder
     * @param view
     */
    private fun onPrimaryButtonClick(reminder: Reminder, view: View) {

        // Analytics reads viewModel.reminder, while the state changes below act on the reminder
        // captured when the details were bound.
        val currentReminder = viewModel.reminder
        analytics.sendEvent(ReminderInfoDoneEvent(viewModel.selection?.engineId ?: 0,
                currentReminder.type.name.lowercase()))

        // Only a repeating reminder that is also expired is rearmed; a one-time reminder, or a
        // repeating one not yet expired, is marked completed.
        if (reminder.isRepeat && reminder.expired) {
            // Clears expired state
            reminder.expired = false

            // A null distanceInterval also differs from 0, so it too resets the mileage; only an
            // explicit 0 skips the reset.
            if (reminder.distanceInterval != 0) {
                // Resets mileage to the current car mileage
                reminder.mileage = viewModel.selection?.mileage ?: 0
            }

            // Work is scheduled only for a positive periodId; a null, zero or negative id leaves
            // the reminder without new work.
            reminder.periodId?.let { periodId ->
                if (periodId > 0) {
                    scheduleReminderWork(reminder)
                }
            }
        } else {
            reminder.completed = true
        }

        // Saving runs for both branches, and the listener is told right after without waiting for
        // a save result.
        viewModel.saveReminder()

        listener?.onReminderSaved()
    }

    /**
     * Sets up fullscreen state views
     */
    private fun setupLoadingState() {
        // Full-screen result states are drawn inside the root layout; the scroll view becomes
        // VISIBLE when the helper reports shown and GONE when it reports dismissed.
        resultStateViewHelper.attachRootView(binding.viewReminderRootCl)
        resultStateViewHelper.setOnShownCallback {
            binding.viewReminderSv.visibility = View.VISIBLE
        }
        resultStateViewHelper.setOnDismissCallback {
            binding.viewReminderSv.visibility = View.GONE
        }
    }

    /**
     * Sets up buttons logic
     */
    private fun setupButtons() {
        // The preloader stays up until periodResult delivers a value or the reminder fails to
        // load.
        showPreloader()
        viewModel.loadCategories()

        // Defaults to the one-time titles until bindDetails sets the titles for the reminder's
        // type.
        binding.remindLaterButton.text = getString(R.string.view_remind_me_later_button)

        binding.distanceTitle.text = getString(R.string.reminder_odometer_value_title)
        binding.periodDateTitle.text = getString(R.string.reminder_date_value_title)

        binding.deleteFrame.setOnClickListener(::onDeleteClick)

        // Stylizes delete text drawable
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_basket)
        // SRC_ATOP keeps the basket icon's shape and alpha but paints its pixels red.
        drawable?.colorFilter = ColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(requireContext(), R.color.colorRed),
                BlendModeCompat.SRC_ATOP
        )
        // Places the tinted icon at the start of the delete text.
        binding.deleteText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        // Hides change car button
        binding.remindersIncludeOrangeLayout.selectCarIb.visibility = View.GONE

        // The edit button leads to the same edit flow as the secondary button, but logs a
        // different event.
        binding.editButton.setOnClickListener(::onDismissClick)
    }

    /**
     * Performs delete click logic
     *
     * @param view the view object
     */
    private fun onDeleteClick(view: View) {
        // Taps within 250 ms of an opened dialog are ignored; after the delay the flag resets on
        // the main thread even if the dialog is still open.
        if (!deleteClickPending) {
            deleteClickPending = true

            showDeleteDialog()

            // Resets delete click event
            Handler().postDelayed({ deleteClickPending = false }, 250)
        }
    }

    /**
     * Performs dismiss click logic
     *
     * @param view the view object
     */
    private fun onDismissClick(view: View) {
        // Sends the edit event with the engine id (0 without a car) and the lowercased type, then
        // asks the listener to edit the reminder.
        val reminder = viewModel.reminder

        analytics.sendEvent(ReminderInfoEditEvent(viewModel.selection?.engineId ?: 0,
                reminder.type.name.lowercase()))

        listener?.onEditReminder(viewModel.reminder)
    }

    /**
     * Subscribes to view model results
     *
     * @param savedInstanceState saved instance state
     */
    private fun observeViewModel(savedInstanceState: Bundle?) {
        // A Success carrying false, or a RequestError, re-enables the controls through
        // setEnabled(true), and Loading resets the activity UI.
        viewModel.updateResult.observe(viewLifecycleOwner) { response ->

            if (response is Success && !response.data) {
                viewModel.setEnabled(true)
            }

            (response as? RequestError)?.also {
                it.error
                viewModel.setEnabled(true)
            }

            if (response is Loading) {
                resetActivityUi()
            }

            // Runs for every value after those checks, including Loading and null, so any emission
            // reloads the reminder, with id 0 when there are no arguments.
            viewModel.loadReminder(getReminderId() ?: 0)


        }

        // Delivers the reminder's car: a Success stores it as selection, and the header is bound
        // once any restore is settled.
        viewModel.periodResult.observe(viewLifecycleOwner) { response ->

            (response as? Success)?.also { carResponse ->

                val car = carResponse.data

                viewModel.selection = car

                // Only after recreation. For example, with a saved engineId of 5, a loaded car
                // with engineId 5 is replaced by the saved car, while a loaded car with engineId 7
                // is kept. With no saved car the ids differ, so the loaded car is kept.
                savedInstanceState?.also { bundle ->
                    val isCarChanged = car.engineId != (bundle.getParcelable<Car>(MAIN_CAR_PARAM)?.engineId)
                    restoreMainCar(bundle, isCarChanged)
                }

                bindCarHeader()
            }

            if (response is Loading) {
                resetActivityUi()
            }

            // Hides the preloader for every value, Loading and errors included.
            hidePreloader(binding.viewReminderSv)
        }

        viewModel.reminderResult.observe(viewLifecycleOwner) { response ->

            (response as? Success)?.also { reminderResponse ->

                viewModel.loadPeriodReminder(reminderResponse.data.carId)

                // Stored before bindDetails reads it; the car requested just above comes back
                // later through periodResult.
                viewModel.reminder = reminderResponse.data

                // Each reminder Success adds another observer for the photos. A photo Success
                // replaces the reminder's photo list and rebinds all details.
                viewModel.getCategoryLiveData(reminderResponse.data.id).observe(viewLifecycleOwner, { photoResponse ->
                    (photoResponse as? Success)?.also {
                        viewModel.reminder.photos = it.data.toMutableList()
                        bindDetails()
                    }
                })

                // Binds at once with whatever photos the reminder already carries, so the details
                // appear before the photos load.
                bindDetails()

            }

            (response as? RequestError)?.also {
                val error = (it as RequestError).error
                hidePreloader(binding.viewReminderSv)

                // The exact message No saved reminders found! closes the screen through a back
                // press; any other error shows the error state, whose retry reloads the same id.
                if(error?.error == "No saved reminders found!")
                    activity?.onBackPressed()
                else
                    showErrorState {
                        viewModel.loadReminder(getReminderId() ?: 0)
                    }
            }

            // Loading resets the activity UI while a reload is in flight.
            if (response is Loading) {
                resetActivityUi()
            }
        }

        // Carries the result of the delete dialog's action: any Success notifies the listener, but
        // the success event is only sent when the data is true.
        viewModel.createResult.observe(viewLifecycleOwner) { response ->

            (response as? Success)?.also { user ->
                if(user.data){
                    val reminder = viewModel.reminder
                    analytics.sendEvent(DeleteReminderSuccessEvent(viewModel.selection?.engineId ?: 0,
                    reminder))
                }
                listener?.onReminderDeleted()
            }
        }
    }

    /**
     * Restores main car
     *
     * @param bundle Saved instance state
     */
    private fun restoreMainCar(bundle: Bundle, isCarChanged: Boolean) {
        // The saved car replaces selection only when its engine matches the loaded one.
        if (!isCarChanged) {
            viewModel.selection = bundle.getParcelable(MAIN_CAR_PARAM)
        }

        // Removing the key makes the restore one-shot, so later periodResult values keep the
        // loaded car.
        bundle.remove(MAIN_CAR_PARAM)
    }

    // Starts worker with given reminder data
    private fun scheduleReminderWork(reminder: Reminder) {
        // Gets reminder period for delaying work
        var interval = 0L

        // The repeat interval comes from the period's millis; if no period matches, it stays 0,
        // and WorkManager raises any periodic interval below 15 minutes to its 15-minute minimum.
        viewModel.findPeriodById(reminder.periodId!!)?.also {
            interval = it.millis
        }

        // Shifts reminder start date by the period interval
        reminder.created = reminder.created + interval

        // The worker receives the reminder id under saved_reminder_id.
        val input = Data.Builder()
                .putLong("saved_reminder_id", reminder.id)
                .build()

        // The request repeats every interval milliseconds and is tagged with the id as text.
        val remindWorker = PeriodicWorkRequest
                .Builder(RemindersWorker::class.java, interval, TimeUnit.MILLISECONDS)
                .setInputData(input)
                .addTag(reminder.id.toString())
                .build()

        // The unique name is ReminderWork_ plus the id, so id 42 gives ReminderWork_42, the same
        // name showDeleteDialog cancels. REPLACE makes rearming swap out any existing schedule.
        WorkManager.getInstance(requireContext())
                .enqueueUniquePeriodicWork(
                        "ReminderWork_" + reminder.id,
                        ExistingPeriodicWorkPolicy.REPLACE,
                        remindWorker
                )

    }

    /**
     * Shows delete reminder dialog
     */
    private fun showDeleteDialog() {
        // Cancel only closes the dialog. The red second button cancels the reminder's unique work
        // and calls createReminder, whose result arrives in createResult.
        DialogFactory.createTwoButtonDialog(
                requireContext(),
                getString(R.string.delete_reminder_dialog_title),
                getString(R.string.delete_reminder_dialog_message),
                R.drawable.ic_delete_reminder,
                getString(R.string.cancel),
                getString(R.string.delete_car),
                onSecondButtonClick = {
                    WorkManager.getInstance(requireContext())
                            .cancelUniqueWork("ReminderWork_" + viewModel.reminder.id)
                    viewModel.createReminder()
                },
                secondButtonColor = R.color.colorRed
        ).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The cast throws unless the hosting activity implements ViewReminderLsn.
        listener = activity as ViewReminderLsn
        // Stops UploadService whenever this view is created.
        activity?.stopService(Intent(requireContext(), UploadService::class.java))
        // The view is inflated here, and the binding delegate binds to it later.
        return inflater.inflate(R.layout.fragment_view_reminder, container, false)
    }

    /**
     * Releases listener and observers
     */
    override fun onDestroyView() {
        // Resetting the values to null means a later observer receives null instead of old
        // results. Most observers here ignore null, but the updateResult observer still reloads
        // the reminder.
        listener = null
        viewModel.apply {
            getCategoryLiveData(viewModel.reminder.id).removeObservers(this@ViewReminderFragment)
            periodResult.removeObservers(this@ViewReminderFragment)
            updateResult.removeObservers(this@ViewReminderFragment)
            reminderResult.removeObservers(this@ViewReminderFragment)
            periodResult.value = null
            updateResult.value = null
            reminderResult.value = null

        }
        super.onDestroyView()
    }

    /**
     * Releases listener and observers
     */
    override fun onDestroy() {
        // Repeats the release steps of onDestroyView when the fragment itself is destroyed.
        listener = null
        viewModel.apply {
            getCategoryLiveData(viewModel.reminder.id).removeObservers(this@ViewReminderFragment)
            periodResult.removeObservers(this@ViewReminderFragment)
            updateResult.removeObservers(this@ViewReminderFragment)
            reminderResult.removeObservers(this@ViewReminderFragment)
            periodResult.value = null
            updateResult.value = null
            reminderResult.value = null

        }
        super.onDestroy()
    }

    /**
     * Returning true marks the back press as handled here; with no listener it does nothing.
     */
    override fun onBackPressed(): Boolean {
        listener?.onBackPressed()
        return true
    }

    /**
     * Read back in the periodResult observer after recreation, then removed by restoreMainCar.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Saves currently selected car
        outState.putParcelable(MAIN_CAR_PARAM, viewModel.selection)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The loading helper and the observers are set up before setupButtons shows the preloader
        // and starts loading categories.
        super.onViewCreated(view, savedInstanceState)

        // Setups toolbar
        setupToolbar(binding.toolbar)
        // Clips the toolbar to a rounded outline.
        binding.toolbar.clipToRoundedOutline()

        showBackButton()

        setupLoadingState()

        observeViewModel(savedInstanceState)

        setupButtons()

        // Records that this screen was shown.
        analytics.sendEvent(app.screens.ViewReminderFragment())
    }
}

/** ViewUtils.setConstraintVisibility under the name this screen calls it by. */
private fun ViewUtils.setConstraintViewsVisibility(constraintSet: ConstraintSet, visibility: Int, vararg views: View?) =
    setConstraintVisibility(constraintSet, visibility, *views)

/*
 * Runs a form for creating or editing a reminder tied to a car. The form covers a type (detail,
 * other, custom or oil), a one-time or repeating trigger, a distance or odometer value, a date or
 * period, a priority, notes and photos. Start-up arguments and the saved-state Bundle are copied
 * into the view model. The car and reminder results then arrive through LiveData observers, which
 * either fill the views from the reminder or replay the saved state, and that replay wires
 * listeners and clicks the matching buttons programmatically. On save, the views are validated,
 * written back into the view model's reminder and sent for saving or updating. A successful
 * response passes the photos to the host's upload service and schedules WorkManager jobs. The
 * restoringState flag and the view model are the state shared between handlers.
 */
package de.lanvivex.club.ui.screens.add_reminder

import app.club.adapters.PhotoAdapter
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.base.BaseScreenFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import app.util.ApiResponse
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.truncateWithEllipsis
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import app.util.hideKeyboard
import app.datechoice.DateChoiceDialogFragment
import de.lanvivex.club.R
import app.binding.FragmentAddRemindBinding
import de.lanvivex.club.domain.mappers.SpendingSelectorItemMapper
import de.lanvivex.club.services.RemindersWorker
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.master.BackPressHandler
import de.lanvivex.club.ui.utils.activityresult.ImagePickerResultLauncher
import de.lanvivex.club.ui.utils.lifecycle.PermissionRequestHelperImpl
import app.dialog.DialogFactory
import analytics.events.EditReminderSuccessEvent
import analytics.events.NewReminderAdditionalInfoEvent
import analytics.events.NewReminderCommentEvent
import analytics.events.NewReminderCustomInputEvent
import analytics.events.NewReminderDateEvent
import analytics.events.NewReminderMileageEvent
import analytics.events.NewReminderOdometerEvent
import analytics.events.NewReminderPhotoAddedEvent
import analytics.events.NewReminderPhotoDeletedEvent
import analytics.events.NewReminderPriority
import analytics.events.NewReminderTimeCheckbox
import analytics.events.PopupDeletePhoto
import analytics.events.ReminderAddedEvent
import app.model.Car
import app.model.File
import app.model.Level
import app.model.Reminder
import app.model.ReminderType
import app.model.fromCode
import permissions.PermissionRequestHelper
import app.screens.AddReminderFragment as AddReminderScreenEvent
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The host activity must implement AddReminderLsn, because onCreateView casts to it. Dates picked
 * in DateChoiceDialogFragment come back through onDateSelected, and back presses are handed to the
 * host through onBackPressed.
 */
class AddReminderFragment : BaseScreenFragment(),
    DateChoiceDialogFragment.Listener, BackPressHandler {

    /**
     * The mode decides whether saving calls saveReminder or updateReminder, whether analytics
     * events are sent and whether the car header can be tapped. Its ordinal is stored in the saved
     * state, and restoreFormState maps an unknown ordinal to MODE_ADD_REMINDER.
     */
    enum class ReminderMode { MODE_ADD_REMINDER, MODE_EDIT_REMINDER }

    override val contentViewModel: AddReminderVM by viewModels { viewModelFactory }
    private val binding by viewBinding(FragmentAddRemindBinding::bind)

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through ?., so callbacks
     * that arrive after the view is gone do nothing.
     */
    private var listener: AddReminderLsn? = null
    /**
     * setPhotos replaces this adapter each time it runs. Its list is what gets saved to the
     * Bundle, uploaded after saving and passed to the upload service when a photo is picked.
     */
    private var photosAdapter: PhotoAdapter? = null
    /**
     * Holds the notes text captured when the notes field gains focus. When focus leaves, the
     * comment analytics event is sent only if the text differs from this value.
     */
    private var lastNotes = ""
    /**
     * Blocks a second date dialog from rapid taps. Each of the three date click handlers sets it
     * and clears it again 250 ms after showing the dialog.
     */
    private var dateDialogOpen = false
    /**
     * True only while onCarResult applies the car and any saved state. It suppresses the checkbox
     * analytics events and stops the distance text watcher from auto-checking the distance box, so
     * restored checkbox states are not overwritten.
     */
    private var restoringState = false
    private var customTextPending = false
    /**
     * Set just before the picker launches and cleared in onResume. Until the fragment resumes
     * again, requestPhotoPermissions ignores further taps.
     */
    private var launchingImagePicker = false       // защита от двойных запусков

    /**
     * Each picked image arrives here as a Uri plus a flag, and onPhotoSelected passes that flag on
     * to the upload service as isRecognized.
     */
    private val imagePickerLauncher = ImagePickerResultLauncher(this) { uri, success ->
        onPhotoSelected(uri, success)
    }
    private val permissionHelper: PermissionRequestHelper = PermissionRequestHelperImpl(this)

    /**
     * Attached to the shared distance field only in repeat mode; onDistanceClick adds it and
     * onOnceClick removes it. This means typing is checked as an interval rather than as an
     * odometer reading.
     */
    private val distanceWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            validateDistance.invoke()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * The once-mode counterpart of distanceWatcher on the same field. The two are swapped so that
     * only one validator runs per keystroke.
     */
    private val odometerWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            validateOdometer.invoke()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Once-mode check: with the distance box checked, the entered reading must be strictly greater
     * than the car's mileage. For example, with mileage 50000, "50000" shows the error and "50001"
     * shows the required-field helper. Any non-empty text is also stored as the odometer value,
     * even when it fails the check.
     */
    private var validateOdometer: () -> Unit = {
        val mileage = contentViewModel.getCar()?.mileage

        if (binding.reminderDistanceCb.isChecked) {
            // A car with no mileage counts as 0 here, so any positive reading passes.
            if (binding.reminderDistanceTiet.text.isNullOrEmpty() ||
                (binding.reminderDistanceTiet.text?.toString()?.toInt() ?: 0) <= (mileage ?: 0)
            ) {
                binding.reminderDistanceTil.isErrorEnabled = true
                binding.reminderDistanceTil.error = getString(R.string.distance_error).trim()
            } else {
                binding.reminderDistanceTil.isErrorEnabled = false
                binding.reminderDistanceTil.isHelperTextEnabled = true
                binding.reminderDistanceTil.helperText = getString(R.string.required_field).trim()
            }
        } else {
            binding.reminderDistanceTil.isErrorEnabled = false
            binding.reminderDistanceTil.isHelperTextEnabled = false
        }

        if (!binding.reminderDistanceTiet.text.isNullOrEmpty()) {
            contentViewModel.setOdometer(binding.reminderDistanceTiet.text?.toString()?.toInt())
        }
    }

    /**
     * Repeat-mode check: with the distance box checked, the interval must be non-empty and not the
     * text "0". For example, "5000" passes, while "" or "0" shows the period error. Any non-empty
     * text is stored as the distance, whether or not it passed.
     */
    private var validateDistance: () -> Unit = {
        if (binding.reminderDistanceCb.isChecked) {
            if (!binding.reminderDistanceTiet.text.isNullOrEmpty() &&
                binding.reminderDistanceTiet.text.toString() != "0"
            ) {
                binding.reminderDistanceTil.isErrorEnabled = false
                binding.reminderDistanceTil.isHelperTextEnabled = true
                binding.reminderDistanceTil.helperText = getString(R.string.required_field).trim()
            } else {
                binding.reminderDistanceTil.isErrorEnabled = true
                binding.reminderDistanceTil.error = getString(R.string.period_error).trim()
            }
        } else {
            binding.reminderDistanceTil.isErrorEnabled = false
            binding.reminderDistanceTil.isHelperTextEnabled = false
        }

        if (!binding.reminderDistanceTiet.text.isNullOrEmpty()) {
            contentViewModel.setDistance(binding.reminderDistanceTiet.text.toString().toInt())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Throws ClassCastException if the host activity does not implement AddReminderLsn.
        listener = activity as AddReminderLsn
        return inflater.inflate(R.layout.fragment_add_remind, container, false)
    }

    override fun onDestroyView() {
        listener = null
        contentViewModel.carLiveData.removeObservers(this)
        contentViewModel.loadLiveData.removeObservers(this)
        contentViewModel.saveLiveData.removeObservers(this)
        contentViewModel.updateLiveData.removeObservers(this)
        super.onDestroyView()
    }

    /**
     * Cancelling the date dialog changes nothing; dateDialogOpen is reset by its own timer.
     */
    override fun onCancel() = Unit

    override fun onResume() {
        super.onResume()
        launchingImagePicker = false
    }

    /**
     * The string is stored exactly as the dialog gives it. For a one-time reminder it ends up in
     * reminder.date, which scheduleReminderWork parses with the dd.MM.yyyy pattern. validateDate
     * runs before the box is checked, so checking the box afterwards fires onDateCheckedChanged
     * against a field that already holds the date.
     */
    override fun onDateSelected(date: String) {
        contentViewModel.setDate(date)
        binding.reminderDateTiet.setText(date)
        validateDate()
        binding.reminderDateCb.isChecked = true
    }

    /**
     * Always consumes the back press. The host is told whether the screen was opened from the
     * spending flow; if there are no arguments, false is passed.
     */
    override fun onBackPressed(): Boolean {
        listener?.onBack(arguments?.getBoolean(ADDING_FROM_SPENDING) ?: false)
        return true
    }

    /**
     * The category keys depend on the type. DETAIL stores the primary category under
     * SPENDING_CATEGORY and the secondary one under SPENDING_SUBCATEGORY, while OTHER stores the
     * tertiary category under SPENDING_CATEGORY. restoreFormState therefore reads
     * SPENDING_CATEGORY according to the saved type.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(MAIN_CAR, contentViewModel.getCar())
        outState.putInt(SPENDING_TYPE, contentViewModel.getRepeatType().code)
        when (contentViewModel.getRepeatType()) {
            ReminderType.DETAIL -> {
                outState.putParcelable(SPENDING_CATEGORY, contentViewModel.getPrimaryCategory())
                outState.putParcelable(SPENDING_SUBCATEGORY, contentViewModel.getSecondaryCategory())
            }
            ReminderType.OTHER -> {
                outState.putParcelable(SPENDING_CATEGORY, contentViewModel.getTertiaryCategory())
            }
            else -> {}
        }
        outState.putString(CUSTOM_TEXT, contentViewModel.getTitle())
        outState.putBoolean(IS_REPEATLY, binding.remindRepeatB.isActivated)
        // Distance and odometer are stored as strings and are null when unset, so restoreFormState
        // skips them in that case.
        outState.putString(DISTANCE_DATA, contentViewModel.getDistance()?.toString())
        outState.putString(ODOMETER_DATA, contentViewModel.getOdometer()?.toString())
        outState.putString(DATA_DATA, contentViewModel.getDate())
        outState.putParcelable(PERIOD, contentViewModel.getPeriodItem())
        outState.putBoolean(CHECK_DISTANCE, binding.reminderDistanceCb.isChecked)
        outState.putBoolean(CHECK_DATE, binding.reminderDateCb.isChecked)
        // Stored by ordinal. restoreFormState ignores ordinal 0, so a priority at that position is
        // not restored from the Bundle.
        outState.putInt(PRIORITY, contentViewModel.getPriority().ordinal)
        outState.putString(NOTES, binding.reminderNotesTiet.text?.toString())
        // Сохраняем список фото
        photosAdapter?.getPhotos()?.let { photos ->
            outState.putParcelableArrayList(REMINDER_PHOTOS, photos as ArrayList<File>)
        }
        outState.putInt(MODE_SCREEN_REMINDER, contentViewModel.getMode().ordinal)
        outState.putParcelable(STATE_REMINDER, contentViewModel.getReminder())
        outState.putBoolean(INFO_SHOWED, contentViewModel.isInfoShowed())
        super.onSaveInstanceState(outState)
    }

    /**
     * Each navigation argument is copied into the view model and then removed from the arguments,
     * so a later pass through here does not apply the same value again. After that, add mode or
     * edit mode starts loading, and the form stays hidden until a result arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        showBackButton()
        setupResultState()
        observeViewModel(savedInstanceState)
        binding.toolbar.clipToRoundedOutline()
        binding.contentCl.setOnTouchListener { v, event -> onTouchHideKeyboard(v, event) }
        // A newly chosen primary category invalidates any subcategory with a different parent. For
        // example, with primary id 7, a saved or current subcategory whose parentId is 3 is
        // dropped, both from the Bundle and from the view model.
        getDetailCategoryArg()?.let { primary ->
            contentViewModel.setPrimaryCategory(primary)
            arguments?.remove(DETAIL_CATEGORY)
            savedInstanceState?.getParcelable<SpendingCategoryItem>(SPENDING_SUBCATEGORY)?.let {
                if (it.parentId != primary.id) savedInstanceState.remove(SPENDING_SUBCATEGORY)
            }
            if (contentViewModel.getSecondaryCategory()?.parentId != primary.id) {
                contentViewModel.setSecondaryCategory(null)
            }
        }
        // The subcategory field can only be used once a primary category exists.
        binding.spendingSubcategoryTiet.isEnabled = contentViewModel.getPrimaryCategory() != null
        // Runs after the parent check above, so a subcategory that was just chosen is kept. The
        // key is removed whether or not it was present.
        getDetailSubcategoryArg()?.let { contentViewModel.setSecondaryCategory(it) }
        arguments?.remove(DETAIL_SUBCATEGORY)
        getOtherCategoryArg()?.let {
            contentViewModel.setTertiaryCategory(it)
            arguments?.remove(OTHER_CATEGORY)
        }
        getSelectedPeriodArg()?.let {
            contentViewModel.setPeriodItem(it)
            arguments?.remove(SELECTED_PERIOD)
        }
        // Once arguments exist this is never null, because a missing key reads as 0. See
        // getAddSpendingType.
        getAddSpendingType()?.let {
            contentViewModel.setRepeatType(fromCode(it))
            arguments?.remove(ADD_SPENDING_TYPE)
        }
        initScreen()
        // Edit mode is chosen only when EDIT_REMINDER holds a reminder. The passed reminder goes
        // into the view model first, so its serverId is available for the load, whose result
        // loadLiveData then puts into the form.
        if (arguments?.getParcelable<Reminder>(EDIT_REMINDER) == null) {
            // In add mode, the car result comes back through carLiveData and onCarResult, whose
            // error retry also calls initNewReminder.
            contentViewModel.initNewReminder()
            binding.toolbarTitleTv.text = getString(R.string.add_reminder_toolbar_title).trim()
        } else {
            contentViewModel.setMode(ReminderMode.MODE_EDIT_REMINDER)
            binding.toolbarTitleTv.text = getString(R.string.edit_reminder_toolbar_title).trim()
            getEditReminderArg()?.let { contentViewModel.setReminder(it) }
            contentViewModel.loadReminder(contentViewModel.getReminder().serverId)
        }
        with(binding.saveB) {
            setOnClickListener { onSaveButtonClick(this, it) }
        }
        binding.addInfoBgV.clipToRoundedOutline(resources.getDimension(R.dimen.margin_1_3125x), alpha = 0.15f)
        ViewUtils.setClickListeners(
            View.OnClickListener { onAddInfoClick(it) },
            binding.addInfoBgV, binding.addInfoIv, binding.addInfoTv
        )
        setupCustomTextListener()
        // Sent every time the view is created, including after a restore.
        analytics.sendEvent(AddReminderScreenEvent())
    }

    /**
     * Each observer closes over this view's savedInstanceState. restoreFormState removes keys as
     * it reads them, so if the same Bundle is replayed a second time it finds those keys gone and
     * falls back to defaults.
     */
    private fun observeViewModel(savedInstanceState: Bundle?) {
        contentViewModel.carLiveData.observe(viewLifecycleOwner) { response ->
            onCarResult(response, savedInstanceState)
        }

        // Edit-flow result. The car from the response is set and the header redrawn, then either
        // the saved state is replayed or the form is built from the loaded reminder.
        contentViewModel.loadLiveData.observe(viewLifecycleOwner) { response ->
            if (response is Success) {
                contentViewModel.setCar(response.data)
                updateCarHeader()
                if (savedInstanceState != null) {
                    restoreFormState(savedInstanceState)
                } else {
                    // fillFormFromReminder runs before initFormDefaults so that the category
                    // buttons and priority buttons it sets up reflect the reminder's type and
                    // priority. initFormDefaults then clicks "once", and a repeating reminder is
                    // switched back by the click below.
                    fillFormFromReminder(contentViewModel.getReminder())
                    initFormDefaults()
                    // The repeat click runs onDistanceClick, which needs the listeners that
                    // initFormDefaults has just attached.
                    if (contentViewModel.getReminder().isRepeat) {
                        binding.remindRepeatB.performClick()
                        // A missing periodId is looked up as 0.
                        val period = contentViewModel.findPeriodById(
                            contentViewModel.getReminder().periodId ?: 0L
                        )
                        if (period != null) {
                            contentViewModel.setPeriodItem(SpendingSelectorItemMapper.fromPeriod(period))
                            // The label comes from a string resource whose name is built from
                            // period_name_pattern and the period's key. Every period key therefore
                            // needs a matching string resource in the package.
                            val resourceName = String.format(
                                getString(R.string.period_name_pattern).trim(),
                                period.key
                            )
                            val label = getString(
                                resources.getIdentifier(
                                    resourceName,
                                    "string",
                                    requireContext().packageName
                                )
                            )
                            period.label = label.trim()
                            binding.reminderDateTiet.setText(period.label)
                            validateDate()
                        }
                    } else {
                        binding.reminderDateTiet.setText(contentViewModel.getReminder().date)
                        validateDate()
                    }
                    // Replaces the empty photo list that initFormDefaults installed with the
                    // reminder's own photos.
                    setPhotos(contentViewModel.getReminder().photos?.toMutableList() ?: ArrayList())
                }
            }
            // The retry repeats whichever request matches the mode: reloading the reminder in edit
            // mode, or starting a new one in add mode.
            if (response is RequestError) {
                showErrorState {
                    if (contentViewModel.getMode() == ReminderMode.MODE_EDIT_REMINDER) {
                        contentViewModel.loadReminder(contentViewModel.getReminder().serverId)
                    } else {
                        contentViewModel.initNewReminder()
                    }
                }
            }
            // While loading, the form's own preloader gives way to the screen-wide one.
            if (response is Loading) {
                hidePreloader(binding.reminderSv)
                showPreloader()
            }
            // Runs for every response, so the form's preloader is cleared whichever branch ran
            // above.
            hidePreloader(binding.reminderSv)
        }

        // The save button is made clickable again for every response, undoing the lock set in
        // onSaveButtonClick.
        contentViewModel.saveLiveData.observe(viewLifecycleOwner) { response ->
            binding.saveB.isClickable = true
            if (response is Success) {
                val reminder = response.data
                // The reminder returned by the server replaces the local one, so its id is the one
                // used in the upload and in the WorkManager job names.
                contentViewModel.setReminder(reminder)
                analytics.sendEvent(
                    ReminderAddedEvent(contentViewModel.getCar()?.id ?: 0L, reminder)
                )
                // The host gives access to the upload binder either through the callback or as the
                // return value, and the current photo list is passed on both paths.
                listener?.getUploadService { service ->
                    service.uploadReminderPhotos(reminder, photosAdapter?.getPhotos() ?: ArrayList())
                }?.uploadReminderPhotos(reminder, photosAdapter?.getPhotos() ?: ArrayList())
                // Must run before onReminderAdded, while the fragment is still attached, because
                // scheduling calls requireContext.
                scheduleReminderWork()
                listener?.onReminderAdded()
            }
            if (response is RequestError) {
                showErrorState { contentViewModel.saveReminder() }
            }
            if (response is Loading) showPreloader()
            hidePreloader()
        }

        // Only a Success carrying true counts as a completed edit.
        contentViewModel.updateLiveData.observe(viewLifecycleOwner) { response ->
            binding.saveB.isClickable = true
            if (response is Success && response.data) {
                listener?.getUploadService { service ->
                    service.uploadReminderPhotos(
                        contentViewModel.getReminder(),
                        photosAdapter?.getPhotos() ?: ArrayList()
                    )
                }?.uploadReminderPhotos(
                    contentViewModel.getReminder(),
                    photosAdapter?.getPhotos() ?: ArrayList()
                )
                analytics.sendEvent(
                    EditReminderSuccessEvent(
                        contentViewModel.getCar()?.id ?: 0L,
                        contentViewModel.getReminder()
                    )
                )
                // The previous period id and previous date are recorded in fillReminderFromForm,
                // each only in its own mode's branch. Jobs are rescheduled only when one of them
                // differs from the value now on the reminder, so an edit that touches only notes
                // or priority leaves the existing jobs alone.
                if (contentViewModel.getPreviousPeriodId() != contentViewModel.getReminder().periodId ||
                    contentViewModel.getPreviousDate() != contentViewModel.getReminder().date
                ) {
                    scheduleReminderWork()
                }
                listener?.onReminderEdited()
            }
            if (response is RequestError) {
                showErrorState { contentViewModel.updateReminder() }
            }
            if (response is Loading) showPreloader()
            hidePreloader()
        }
    }

    /**
     * Add-flow car result. restoringState is held true for the whole update, so the programmatic
     * checkbox and text changes below send no analytics and do not auto-check the distance box.
     */
    private fun onCarResult(response: ApiResponse<Car>, savedInstanceState: Bundle?) {
        if (response is Success) {
            val car = response.data
            restoringState = true
            if (savedInstanceState != null) {
                // Если авто сменилось — сбрасываем одометр
                val savedCar = savedInstanceState.getParcelable<Car>(MAIN_CAR)
                // The odometer threshold depends on the car's mileage, so a saved reading is
                // dropped when the car differs from the saved one or no car was saved.
                if (savedCar == null || car.serverId != savedCar.serverId) {
                    contentViewModel.setCar(car)
                    contentViewModel.setOdometer(null)
                    savedInstanceState.remove(ODOMETER_DATA)
                    updateCarHeader()
                }
                restoreFormState(savedInstanceState)
            } else {
                contentViewModel.setCar(car)
                initFormDefaults()
                // Checking the distance box fires onDistanceCheckedChanged, which runs the
                // validator for the current mode without sending analytics.
                binding.reminderDistanceCb.isChecked = true
            }
            restoringState = false
        }
        if (response is RequestError) {
            showErrorState { contentViewModel.initNewReminder() }
        }
        // Like the load observer, Loading swaps the form's preloader for the screen-wide one, and
        // every other response hides the form's preloader.
        if (response is Loading) {
            hidePreloader(binding.reminderSv)
            showPreloader()
        } else hidePreloader(binding.reminderSv)
    }

    /**
     * Called from both initFormDefaults and restoreFormState. It must run before the once or
     * repeat button is clicked, because those clicks rely on the checkbox handlers being attached.
     */
    private fun setupListeners() {
        binding.remindOnceB.setOnClickListener { onOnceClick(it) }
        binding.remindRepeatB.setOnClickListener { onDistanceClick(it) }
        // The unit suffix for the distance field comes from the view model.
        binding.reminderDistanceTil.suffixText = contentViewModel.getDistanceSuffix()
        binding.reminderDistanceCb.setOnCheckedChangeListener { buttonView, isCheck ->
            onDistanceCheckedChanged(buttonView, isCheck)
        }
        binding.reminderDateCb.setOnCheckedChangeListener { buttonView, isCheck ->
            onDateCheckedChanged(buttonView, isCheck)
        }
        // Typing a value checks the distance box, except during a restore, so a saved unchecked
        // state survives the text being refilled.
        binding.reminderDistanceTiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.reminderDistanceTiet.text?.isNotEmpty() == true && !restoringState) {
                    binding.reminderDistanceCb.isChecked = true
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Unlike the distance watcher, this one has no restoringState guard, so any non-empty date
        // or period label checks the date box.
        binding.reminderDateTiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.reminderDateTiet.text?.isNotEmpty() == true) {
                    binding.reminderDateCb.isChecked = true
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.reminderNotesTiet.setOnFocusChangeListener { view, focused ->
            onNotesFocusChanged(view, focused)
        }
        binding.spendingCategoryTiet.setOnFocusChangeListener { view, focused ->
            onSpendingCustomFocusChanged(view, focused)
        }
    }

    /**
     * Validation and analytics follow the active mode: distance interval in repeat mode, odometer
     * reading in once mode. Unchecking distance forces the date box on; together with the matching
     * rule in onDateCheckedChanged, this keeps at least one of the two boxes checked.
     */
    private fun onDistanceCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (binding.remindRepeatB.isActivated) {
            if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER && !restoringState) {
                val repeatTypeName = contentViewModel.getRepeatType().name.lowercase()
                analytics.sendEvent(NewReminderMileageEvent(repeatTypeName))
            }
            validateDistance.invoke()
        } else {
            if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER && !restoringState) {
                val repeatTypeName = contentViewModel.getRepeatType().name.lowercase()
                analytics.sendEvent(NewReminderOdometerEvent(repeatTypeName))
            }
            validateOdometer.invoke()
        }
        if (!isChecked) binding.reminderDateCb.isChecked = true
    }

    /**
     * Unchecking date forces the distance box on, and checking date shows the required-field
     * helper. Only the unchecked case revalidates, which clears any date error because an
     * unchecked date always counts as valid.
     */
    private fun onDateCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (binding.remindRepeatB.isActivated) {
            if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER && !restoringState) {
                val repeatTypeName = contentViewModel.getRepeatType().name.lowercase()
                analytics.sendEvent(NewReminderTimeCheckbox(repeatTypeName))
            }
        } else {
            if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER && !restoringState) {
                val repeatTypeName = contentViewModel.getRepeatType().name.lowercase()
                analytics.sendEvent(NewReminderDateEvent(repeatTypeName))
            }
        }
        if (isChecked) {
            binding.reminderDateTil.isHelperTextEnabled = true
            binding.reminderDateTil.helperText = getString(R.string.required_field).trim()
        } else {
            binding.reminderDateTil.isHelperTextEnabled = false
            binding.reminderDistanceCb.isChecked = true
        }
        if (!isChecked) validateDate()
    }

    /**
     * The comment event fires only in add mode, and only when the text on losing focus differs
     * from the text it had when focus arrived.
     */
    private fun onNotesFocusChanged(view: View, isFocused: Boolean) {
        if (!isFocused) {
            val note = binding.reminderNotesTiet.text.toString()
            if (lastNotes != note && contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER) {
                val repeatTypeName = contentViewModel.getRepeatType().name.lowercase()
                val isCheckboxChecked = binding.remindRepeatB.isActivated
                val priorityName = contentViewModel.getPriority().name.lowercase()
                analytics.sendEvent(
                    NewReminderCommentEvent(repeatTypeName, isCheckboxChecked, priorityName)
                )
            }
        } else {
            lastNotes = binding.reminderNotesTiet.text.toString()
        }
    }

    /**
     * Sends at most one custom-input event per focus session, and only if the session began while
     * the type was CUSTOM.
     */
    private fun onSpendingCustomFocusChanged(view: View, isFocused: Boolean) {
        if (isFocused && contentViewModel.getRepeatType() == ReminderType.CUSTOM) {
            customTextPending = true
        }
        if (!isFocused && customTextPending) {
            analytics.sendEvent(NewReminderCustomInputEvent())
            customTextPending = false
        }
    }

    /**
     * The three click lambdas read internalSet when they run, not when they are created. Clicks
     * made below with it set to true therefore update the buttons and view model without sending a
     * priority event. A priority outside the three levels leaves every button unselected.
     */
    private fun setupPriority() {
        // true, пока приоритет выставляется программно — событие аналитики не отправляется
        var internalSet = false
        binding.priorityLowB.setOnClickListener { onPriorityLowClick(it, internalSet) }
        binding.priorityMediumB.setOnClickListener { onPriorityMediumClick(it, internalSet) }
        binding.priorityHighB.setOnClickListener { onPriorityHighClick(it, internalSet) }
        when (contentViewModel.getPriority()) {
            Level.LOW -> {
                internalSet = true
                binding.priorityLowB.performClick()
                internalSet = false
            }
            Level.MEDIUM -> {
                internalSet = true
                binding.priorityMediumB.performClick()
                internalSet = false
            }
            Level.HIGH -> {
                internalSet = true
                binding.priorityHighB.performClick()
                internalSet = false
            }
            else -> {}
        }
    }

    /**
     * The three priority handlers differ only in which button is selected and which level is
     * stored; the other two buttons are always unselected, so exactly one shows as active.
     */
    private fun onPriorityLowClick(view: View, internalSet: Boolean) {
        setButtonSelected(view as Button)
        setButtonUnselected(binding.priorityMediumB)
        setButtonUnselected(binding.priorityHighB)
        contentViewModel.setPriority(Level.LOW)
        if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER && !internalSet) {
            analytics.sendEvent(
                NewReminderPriority(
                    contentViewModel.getRepeatType().name.lowercase(),
                    contentViewModel.getPriority().name.lowercase()
                )
            )
        }
    }

    private fun onPriorityMediumClick(view: View, internalSet: Boolean) {
        setButtonSelected(view as Button)
        setButtonUnselected(binding.priorityLowB)
        setButtonUnselected(binding.priorityHighB)
        contentViewModel.setPriority(Level.MEDIUM)
        if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER && !internalSet) {
            analytics.sendEvent(
                NewReminderPriority(
                    contentViewModel.getRepeatType().name.lowercase(),
                    contentViewModel.getPriority().name.lowercase()
                )
            )
        }
    }

    private fun onPriorityHighClick(view: View, internalSet: Boolean) {
        setButtonSelected(view as Button)
        setButtonUnselected(binding.priorityMediumB)
        setButtonUnselected(binding.priorityLowB)
        contentViewModel.setPriority(Level.HIGH)
        if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER && !internalSet) {
            analytics.sendEvent(
                NewReminderPriority(
                    contentViewModel.getRepeatType().name.lowercase(),
                    contentViewModel.getPriority().name.lowercase()
                )
            )
        }
    }

    /**
     * Replaces the distance field's focus listener. The title is copied into the view model on
     * every keystroke, but only while the type is CUSTOM, because the same field shows category
     * titles for the other types.
     */
    private fun setupCustomTextListener() {
        binding.reminderDistanceTiet.setOnFocusChangeListener { view, focused ->
            onCustomTextFocusChanged(view, focused)
        }
        binding.spendingCategoryTiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (contentViewModel.getRepeatType() == ReminderType.CUSTOM) {
                    contentViewModel.setTitle(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Gaining focus forces a valid result, which clears the error and shows the required-field
     * helper while the user edits. Losing focus runs the real check.
     */
    private fun onCustomTextFocusChanged(view: View, isFocused: Boolean) {
        if (isFocused) {
            validateOdometerField(true)
        } else {
            validateOdometerField()
        }
    }

    /**
     * After labelling the four buttons, the one matching the current type is clicked so its fields
     * and selection are drawn. The when covers all four types, so exactly one handler runs.
     */
    private fun setupCategoryButtons() {
        binding.remindDetailsB.text = getString(R.string.details_button).trim()
        binding.remindDetailsB.setOnClickListener { onDetailCategoryClick(it) }
        binding.remindOilB.text = getString(R.string.oil_button).trim()
        binding.remindOilB.setOnClickListener { onOilClick(it) }
        binding.remindOtherB.text = getString(R.string.other_button).trim()
        binding.remindOtherB.setOnClickListener { onOtherCategoryClick(it) }
        binding.remindCustomB.text = getString(R.string.category_custom).trim()
        binding.remindCustomB.setOnClickListener { onCustomCategoryClick(it) }
        when (contentViewModel.getRepeatType()) {
            ReminderType.DETAIL -> binding.remindDetailsB.performClick()
            ReminderType.OTHER -> binding.remindOtherB.performClick()
            ReminderType.CUSTOM -> binding.remindCustomB.performClick()
            ReminderType.OIL -> binding.remindOilB.performClick()
        }
    }

    /**
     * While the result or error state is showing, the form's scroll view is hidden, and it becomes
     * visible again when that state is dismissed.
     */
    private fun setupResultState() {
        resultStateViewHelper.let { helper ->
            helper.attachRootView(binding.rootFl)
            helper.onShownCallback = { binding.reminderSv.visibility = View.GONE }
            helper.onDismissCallback = { binding.reminderSv.visibility = View.VISIBLE }
        }
    }

    /**
     * Order matters here. The header and category buttons draw from the view model, the listeners
     * must be attached before the "once" click so its checkbox updates are handled, and the info
     * section is expanded last if the view model says it was open.
     */
    private fun initFormDefaults() {
        updateCarHeader()
        setupCategoryButtons()
        setupListeners()
        setupPriority()
        setPhotos(ArrayList())
        binding.remindOnceB.performClick()
        if (contentViewModel.isInfoShowed()) applyInfoShownLayout()
    }

    /**
     * Switches to edit mode and copies the reminder's fields into the view model only; the views
     * are drawn later by initFormDefaults and the load observer. Missing category ids are looked
     * up as 0.
     */
    private fun fillFormFromReminder(reminder: Reminder?) {
        if (reminder == null) return
        contentViewModel.setMode(ReminderMode.MODE_EDIT_REMINDER)
        binding.include.selectCarIb.visibility = View.GONE
        binding.toolbarTitleTv.text = getString(R.string.edit_reminder_toolbar_title).trim()
        contentViewModel.setRepeatType(reminder.type)
        when (reminder.type) {
            ReminderType.DETAIL -> {
                contentViewModel.setPrimaryCategory(
                    contentViewModel.getDetailCategoryById(reminder.categoryId ?: 0L))
                contentViewModel.setSecondaryCategory(
                    contentViewModel.findCategoryBetween(
                        reminder.subcategoryId ?: 0L,
                        contentViewModel.getPrimaryCategory()?.id ?: 0L))
            }
            ReminderType.OTHER ->
                contentViewModel.setTertiaryCategory(
                    contentViewModel.getOtherCategoryById(reminder.categoryId ?: 0L))
            ReminderType.CUSTOM -> {
                contentViewModel.setTitle(reminder.custom)
            }
            else -> {}
        }
        contentViewModel.setDate(reminder.date)
        // Zero or missing intervals and readings are stored as null, so the field shows empty
        // instead of "0".
        contentViewModel.setDistance(if ((reminder.distanceInterval ?: 0) > 0) reminder.distanceInterval else null)
        contentViewModel.setOdometer(if ((reminder.odometerData ?: 0) > 0) reminder.odometerData else null)
        contentViewModel.setPriority(reminder.priority)
        // The extra-info section starts open unless the reminder has no notes, no photos and
        // MEDIUM priority.
        contentViewModel.setInfoShowed(
            !(reminder.notes.isNullOrEmpty() && reminder.photos.isNullOrEmpty() && reminder.priority == Level.MEDIUM)
        )
        binding.reminderNotesTiet.setText(reminder.notes)
    }

    /**
     * The car picker icon is shown, and the header made tappable, only in add mode. The brand and
     * model fill car_full_manufacture_name_pattern, with a missing model becoming an empty string.
     */
    private fun updateCarHeader() {
        val car = contentViewModel.getCar()
        Glide.with(requireContext()).asDrawable().load(car?.photo).into(binding.include.carIv)
        binding.include.carNameTv.text = String.format(
            resources.getString(R.string.car_full_manufacture_name_pattern).trim(),
            car?.brand, car?.model ?: ""
        )
        binding.include.selectCarIb.visibility =
            if (contentViewModel.getMode() == ReminderMode.MODE_EDIT_REMINDER) View.GONE else View.VISIBLE
        if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER) {
            binding.include.root.setOnClickListener {
                onCarHeaderClick(it)
            }
        }
    }

    private fun onCarHeaderClick(view: View) {
        listener?.openCarSelection(contentViewModel.getCar())
    }

    /**
     * Selection is shown through the activated state and elevation, and is also recorded as a tag
     * keyed by the button's own id.
     */
    private fun setButtonSelected(button: Button) {
        button.isActivated = true
        val elevation = button.resources.getDimension(R.dimen.elevation_4dp)
        button.elevation = elevation
        button.setTag(button.id, true)
    }

    private fun setButtonUnselected(button: Button) {
        button.isActivated = false
        val elevation = button.resources.getDimension(R.dimen.elevation_0dp)
        button.elevation = elevation
        button.setTag(button.id, false)
    }

    /**
     * Hides the "add info" row, shows the extra-info block and records that in the view model, so
     * onSaveInstanceState saves it as open.
     */
    private fun applyInfoShownLayout() {
        ConstraintSet().also {
            it.clone(binding.contentCl)
            it.setVisibility(binding.addInfoBgV.id, View.GONE)
            it.setVisibility(binding.addInfoIv.id, View.GONE)
            it.setVisibility(binding.addInfoTv.id, View.GONE)
            it.setVisibility(binding.additionalInfoCl.id, View.VISIBLE)
            it.applyTo(binding.contentCl)
        }
        contentViewModel.setInfoShowed(true)
    }

    private fun onAddInfoClick(view: View) {
        applyInfoShownLayout()
        analytics.sendEvent(
            NewReminderAdditionalInfoEvent(contentViewModel.getRepeatType().name.lowercase())
        )
    }

    /**
     * When photos is null, the reminder's own photos are used. The same list is handed to the
     * adapter, the delete dialog and the photo viewer. A new adapter replaces the old one on every
     * call, so photosAdapter always refers to the list set last.
     */
    private fun setPhotos(photos: MutableList<File>? = null) {
        binding.reminderPhotos.photoLimitationTv.visibility = View.VISIBLE
        // устанавливаем заголовок
        binding.reminderPhotos.photosTitleTv.text = getString(R.string.check_photo_title)

        val list = photos
            ?: contentViewModel.getReminder().photos?.toMutableList() ?: ArrayList()

        binding.reminderPhotos.photosRv.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        photosAdapter = PhotoAdapter(
            photos = list,
            showInfoIcon = true,
            onPhotoDeleteRequested = { key, itemPosition ->
                showDeletePhotoDialog(list, key, itemPosition)
            },
            onPhotoClick = { position -> listener?.openPhotos(list, position) },
        )
        photosAdapter?.setOnAddPhotoClickListener { requestPhotoPermissions() }
        binding.reminderPhotos.photosRv.adapter = photosAdapter
    }

    /**
     * Confirming deletes the photo in four places: the reminder's photos, matched by key; the
     * local list; the adapter; and the upload service. Adapter positions are one ahead of list
     * indexes, so position 3 removes list[2]. The popup event is sent as soon as the dialog opens,
     * whatever the user then chooses.
     */
    private fun showDeletePhotoDialog(photos: MutableList<File>, key: String, position: Int) {
        DialogFactory.createDialog(
            context = requireContext(),
            positiveText = getString(R.string.delete_car),
            negativeText = getString(R.string.cancel),
            title = getString(R.string.delete_photo_dialog_title),
            message = getString(R.string.delete_photo_dialog_message),
            iconRes = R.drawable.ic_delete_image,
            onPositiveClick = {
                contentViewModel.getReminder().photos = contentViewModel.getReminder().photos?.filterNot { it.key == key }
                photos.removeAt(position - 1)
                photosAdapter?.removePhoto(position)
                val repeatTypeName = contentViewModel.getRepeatType().name.lowercase()
                val isCheckboxChecked = binding.remindRepeatB.isActivated
                val priorityName = contentViewModel.getPriority().name.lowercase()
                analytics.sendEvent(
                    NewReminderPhotoDeletedEvent(repeatTypeName, isCheckboxChecked, priorityName)
                )
                listener?.getUploadService { service -> service.deletePhoto(key) }?.deletePhoto(key)
            },
            positiveTextColor = R.color.colorRed,
        ).show()
        analytics.sendEvent(PopupDeletePhoto())
    }

    /**
     * Switches the shared field to an odometer reading. In add mode with no reading yet, it is
     * prefilled with the car's mileage, or 0 if the mileage is missing. For example, mileage 42000
     * shows "42000", which validateOdometer flags until the user enters a higher value.
     */
    private fun onOnceClick(view: View) {
        binding.remindOnceB.isActivated = true
        binding.remindRepeatB.isActivated = false
        binding.remindOnceB.setTextColor(Color.WHITE)
        binding.remindRepeatB.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary))
        if (contentViewModel.getOdometer() == null && contentViewModel.getMode() != ReminderMode.MODE_EDIT_REMINDER) {
            contentViewModel.setOdometer(
                if (contentViewModel.getCar()?.mileage != null) {
                    if (contentViewModel.getCar()?.mileage != 0) contentViewModel.getCar()?.mileage else 0
                } else 0
            )
        }

        // The distance watcher is removed before setText, so refilling the field does not run the
        // interval check. The odometer watcher is added only after the text is set.
        binding.reminderDistanceTiet.removeTextChangedListener(distanceWatcher)
        binding.reminderDistanceTil.isErrorEnabled = false
        binding.reminderDistanceTil.hint = getString(R.string.odometer_data_hint).trim()
        if (contentViewModel.getOdometer() != null) {
            binding.reminderDistanceTiet.setText(contentViewModel.getOdometer().toString())
            binding.reminderDistanceTiet.setSelection(contentViewModel.getOdometer().toString().length)
        } else if (contentViewModel.getMode() == ReminderMode.MODE_EDIT_REMINDER) {
            binding.reminderDistanceTiet.setText("")
        }
        if (binding.reminderDistanceCb.isChecked) validateOdometer()
        binding.reminderDistanceTiet.addTextChangedListener(odometerWatcher)
        binding.reminderDateTil.hint = getString(R.string.date_hint).trim()
        binding.reminderDateTil.setHasDivider(false)
        binding.reminderDateTil.setEndIconDrawable(resources.getDrawable(R.drawable.ic_calendar, activity?.theme))
        // The date field is emptied on each switch to once mode and refilled only when the date
        // box is checked and a date exists.
        binding.reminderDateTiet.text?.clear()
        if (contentViewModel.getDate() != null && binding.reminderDateCb.isChecked) {
            binding.reminderDateTiet.setText(contentViewModel.getDate())
            validateDate()
        }
        // The field takes no keyboard input; tapping it, its layout or its end icon opens the date
        // dialog.
        binding.reminderDateTiet.isFocusable = false
        binding.reminderDateTiet.setOnClickListener { onDateFieldClick(it) }
        binding.reminderDateTil.setOnClickListener { onDateLayoutClick(it) }
        binding.reminderDateTil.setEndIconOnClickListener { onDateEndIconClick(it) }
    }

    /**
     * The earliest allowed date is tomorrow at 00:00, taken as UTC epoch milliseconds, and the
     * latest is today plus 2000 years. The current field text is passed in as the dialog's
     * starting value. The three date click handlers are identical.
     */
    private fun onDateEndIconClick(view: View) {
        if (dateDialogOpen) return
        dateDialogOpen = true

        val mCalendar = Calendar.getInstance()
        mCalendar.add(Calendar.YEAR, 2000)

        val minTime = LocalDate.now().plusDays(1).atStartOfDay()
            .toEpochSecond(ZoneOffset.UTC) * 1000

        DateChoiceDialogFragment.newInstance(
            this, minTime, mCalendar.timeInMillis, binding.reminderDateTiet.text?.toString()
        ).show(childFragmentManager, "date_choice")
        // Re-allows opening 250 ms after the dialog is shown; the dialog being closed is not what
        // resets the guard.
        Handler().postDelayed({ dateDialogOpen = false }, 250)
    }

    private fun onDateLayoutClick(view: View) {
        if (dateDialogOpen) return
        dateDialogOpen = true

        val mCalendar = Calendar.getInstance()
        mCalendar.add(Calendar.YEAR, 2000)

        val minTime = LocalDate.now().plusDays(1).atStartOfDay()
            .toEpochSecond(ZoneOffset.UTC) * 1000

        DateChoiceDialogFragment.newInstance(
            this, minTime, mCalendar.timeInMillis, binding.reminderDateTiet.text?.toString()
        ).show(childFragmentManager, "date_choice")
        Handler().postDelayed({ dateDialogOpen = false }, 250)
    }

    private fun onDateFieldClick(view: View) {
        if (dateDialogOpen) return
        dateDialogOpen = true

        val mCalendar = Calendar.getInstance()
        mCalendar.add(Calendar.YEAR, 2000)

        val minTime = LocalDate.now().plusDays(1).atStartOfDay()
            .toEpochSecond(ZoneOffset.UTC) * 1000

        DateChoiceDialogFragment.newInstance(
            this, minTime, mCalendar.timeInMillis, binding.reminderDateTiet.text?.toString()
        ).show(childFragmentManager, "date_choice")
        Handler().postDelayed({ dateDialogOpen = false }, 250)
    }

    /**
     * In repeat mode the date field becomes a period picker, and both the field and its end icon
     * hand off to the host's period screen.
     */
    private fun onPeriodEndIconClick(view: View) {
        listener?.openPeriods()
    }

    private fun onPeriodFieldClick(view: View) {
        listener?.openPeriods()
    }

    /**
     * Switches the shared field to a distance interval, swapping the watchers in the reverse order
     * to onOnceClick. The date field becomes a period field, showing the label of the chosen
     * period, which is looked up through the same string-resource name rule used in the load
     * observer.
     */
    private fun onDistanceClick(view: View) {
        binding.remindOnceB.isActivated = false
        binding.remindRepeatB.isActivated = true
        binding.remindOnceB.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary))
        binding.remindRepeatB.setTextColor(Color.WHITE)

        binding.reminderDistanceTiet.removeTextChangedListener(odometerWatcher)
        binding.reminderDistanceTil.isErrorEnabled = false
        binding.reminderDistanceTil.hint = getString(R.string.distance_hint).trim()
        val distanceText =
            if (contentViewModel.getDistance() == null) "" else contentViewModel.getDistance().toString()
        binding.reminderDistanceTiet.setText(distanceText)
        binding.reminderDistanceTiet.setSelection(distanceText.length)
        if (binding.reminderDistanceCb.isChecked) validateDistance()
        binding.reminderDistanceTiet.addTextChangedListener(distanceWatcher)
        // The required-field helper is shown only when the date or period box is already checked.
        if (binding.reminderDateCb.isChecked) {
            binding.reminderDateTil.isHelperTextEnabled = true
            binding.reminderDateTil.helperText = getString(R.string.required_field).trim()
        }
        binding.reminderDateTil.hint = getString(R.string.period_hint).trim()
        binding.reminderDateTil.setHasDivider(false)
        binding.reminderDateTil.setEndIconDrawable(resources.getDrawable(R.drawable.ic_arrow_right_ed, activity?.theme))
        binding.reminderDateTiet.isFocusable = false
        binding.reminderDateTiet.text?.clear()
        if (contentViewModel.getPeriodItem() != null) {
            val resourceName = String.format(
                getString(R.string.period_name_pattern).trim(),
                contentViewModel.getPeriodItem()?.key
            )
            val label = getString(resources.getIdentifier(resourceName, "string", requireContext().packageName)).trim()
            binding.reminderDateTiet.setText(label)
            validateDate()
        }
        binding.reminderDateTiet.setOnClickListener { onPeriodFieldClick(it) }
        binding.reminderDateTil.setEndIconOnClickListener { onPeriodEndIconClick(it) }
    }

    /**
     * The category field becomes a read-only picker showing the tertiary category's title,
     * truncated at 30. Input is capped at 36 characters and no counter is shown.
     */
    private fun onOtherCategoryClick(view: View) {
        contentViewModel.setRepeatType(ReminderType.OTHER)
        setButtonSelected(view as Button)
        setButtonUnselected(binding.remindOilB)
        setButtonUnselected(binding.remindDetailsB)
        setButtonUnselected(binding.remindCustomB)

        binding.spendingCategoryTil.visibility = View.VISIBLE
        binding.spendingCategoryTil.setHasDivider(false)
        binding.spendingCategoryTil.setCounterEnabled(false)
        binding.spendingCategoryTil.hint = getString(R.string.other_button).trim()
        binding.spendingCategoryTiet.setText(contentViewModel.getTertiaryCategory()?.title?.let {
            it.truncateWithEllipsis(30)
        })
        binding.spendingCategoryTil.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
        binding.spendingCategoryTil.endIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_right_ed)
        binding.spendingCategoryTiet.isFocusable = false
        binding.spendingCategoryTiet.isFocusableInTouchMode = false
        binding.spendingCategoryTiet.filters = arrayOf(InputFilter.LengthFilter(36))
        // Revalidates only when an error is already showing, so switching types does not raise
        // fresh errors.
        if (binding.spendingCategoryTil.isErrorEnabled) {
            validateSpendingCategory()
        }
        binding.spendingCategoryTiet.setOnClickListener { onOtherCategoryFieldClick(it) }
        binding.spendingSubcategoryTil.visibility = View.GONE
        // Прокручиваем список типов напоминания до конца
        if (binding.reminderSv.visibility == View.VISIBLE) {
            binding.remindTypesHsv.fullScroll(View.FOCUS_RIGHT)
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                binding.remindTypesHsv.fullScroll(View.FOCUS_RIGHT)
            }, 100)
        }
    }

    private fun onOtherCategoryFieldClick(view: View) {
        listener?.openOtherCategories()
    }

    /**
     * The same category field becomes a free-text title capped at 150 characters with a counter.
     * It is made focusable again, and its click listener is replaced with a no-op so that taps no
     * longer open a picker.
     */
    private fun onCustomCategoryClick(view: View) {
        contentViewModel.setRepeatType(ReminderType.CUSTOM)
        setButtonSelected(view as Button)
        setButtonUnselected(binding.remindOilB)
        setButtonUnselected(binding.remindDetailsB)
        setButtonUnselected(binding.remindOtherB)
        binding.spendingCategoryTiet.setOnClickListener { onEmptyClick(it) }
        binding.spendingCategoryTil.endIconMode = TextInputLayout.END_ICON_NONE
        binding.spendingCategoryTil.visibility = View.VISIBLE

        // Disable the divider
        binding.spendingCategoryTil.setHasDivider(false)

        binding.spendingCategoryTil.hint = getString(R.string.custom_hint).trim()
        binding.spendingCategoryTiet.filters = arrayOf(InputFilter.LengthFilter(150))
        binding.spendingCategoryTiet.setText(contentViewModel.getTitle())
        // Enable the counter
        binding.spendingCategoryTil.setCounterEnabled(true)

        binding.spendingCategoryTil.setCounterMaxLength(150)

        // Allow editing in the EditText
        binding.spendingCategoryTiet.isFocusable = true
        binding.spendingCategoryTiet.isFocusableInTouchMode = true
        if (binding.spendingCategoryTil.isErrorEnabled) {
            validateCustomText()
        }
        binding.spendingSubcategoryTil.visibility = View.GONE
    }

    private fun onEmptyClick(view: View) { }

    /**
     * Any touch on the form background hides the keyboard. Returning true consumes the touch.
     */
    private fun onTouchHideKeyboard(v: View?, event: MotionEvent?): Boolean {
        activity?.hideKeyboard()
        return true
    }

    /**
     * Oil reminders need no category, so both category fields are hidden.
     */
    private fun onOilClick(view: View) {
        contentViewModel.setRepeatType(ReminderType.OIL)
        setButtonSelected(view as Button)
        setButtonUnselected(binding.remindDetailsB)
        setButtonUnselected(binding.remindOtherB)
        setButtonUnselected(binding.remindCustomB)
        binding.spendingCategoryTil.visibility = View.GONE
        binding.spendingSubcategoryTil.visibility = View.GONE
    }

    /**
     * Shows the primary category picker and the subcategory picker. The subcategory field is
     * enabled only once a primary category exists, and an existing error on either field is
     * rechecked.
     */
    private fun onDetailCategoryClick(view: View) {
        contentViewModel.setRepeatType(ReminderType.DETAIL)
        setButtonSelected(view as Button)
        setButtonUnselected(binding.remindOilB)
        setButtonUnselected(binding.remindOtherB)
        setButtonUnselected(binding.remindCustomB)

        binding.spendingCategoryTil.visibility = View.VISIBLE
        binding.spendingCategoryTil.setHasDivider(false)
        binding.spendingCategoryTil.setCounterEnabled(false)
        binding.spendingCategoryTil.hint = getString(R.string.category_hint).trim()
        binding.spendingCategoryTiet.setText(contentViewModel.getPrimaryCategory()?.title?.let {
            it.truncateWithEllipsis(30)
        })
        binding.spendingCategoryTil.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
        binding.spendingCategoryTil.endIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_right_ed)
        binding.spendingCategoryTiet.isFocusable = false
        binding.spendingCategoryTiet.isFocusableInTouchMode = false
        binding.spendingCategoryTiet.filters = arrayOf(InputFilter.LengthFilter(36))
        if (binding.spendingCategoryTil.isErrorEnabled) {
            validateCategory()
        }
        binding.spendingCategoryTiet.setOnClickListener {
            onCategoryClick(it)
        }
        binding.spendingSubcategoryTiet.isEnabled = contentViewModel.getPrimaryCategory() != null
        binding.spendingSubcategoryTil.visibility = View.VISIBLE
        binding.spendingSubcategoryTil.setHasDivider(false)
        binding.spendingSubcategoryTil.hint = getString(R.string.subcategory_hint).trim()
        binding.spendingSubcategoryTiet.setText(contentViewModel.getSecondaryCategory()?.title?.let {
            it.truncateWithEllipsis(30)
        })
        if (binding.spendingSubcategoryTil.isErrorEnabled) {
            validateSubcategory()
        }
        binding.spendingSubcategoryTiet.setOnClickListener { onSubcategoryClick(it) }
    }

    private fun onCategoryClick(view: View) {
        listener?.openCategories()
    }

    /**
     * The subcategory screen receives the primary category's id, which is null when none has been
     * chosen.
     */
    private fun onSubcategoryClick(view: View) {
        val primaryCategoryId = contentViewModel.getPrimaryCategory()?.id
        listener?.openSubcategories(primaryCategoryId)
    }

    /**
     * The checks run in order and only the first failing one scrolls: category, then distance or
     * odometer, then date. Each check call also updates its field's error display, so the failing
     * fields are marked before isFormValid runs them again.
     */
    private fun scrollToFirstError() {
        when {
            !validateFields() -> {
                // Прокрутка к ошибке категории
                binding.spendingCategoryTil.requestFocus()
                binding.reminderSv.smoothScrollTo(0, binding.spendingCategoryTil.top - resources.getDimensionPixelSize(R.dimen.margin_2x))
            }
            !validateOdometerField() -> {
                // Прокрутка к ошибке одометра
                validateOdometer()
                binding.reminderDistanceTiet.requestFocus()
                binding.reminderSv.smoothScrollTo(0, binding.reminderDistanceTil.top - resources.getDimensionPixelSize(R.dimen.margin_2x))
            }
            !validateDate() -> {
                // Прокрутка к ошибке даты
                binding.reminderDateTil.requestFocus()
                binding.reminderSv.smoothScrollTo(0, binding.reminderDateTil.top - resources.getDimensionPixelSize(R.dimen.margin_2x))
            }
        }
    }

    /**
     * The save button stays unclickable until a save or update response re-enables it.
     */
    private fun onSaveButtonClick(button: Button, view: View) {
        scrollToFirstError()
        if (isFormValid()) {
            fillReminderFromForm()
            button.isClickable = false
            if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER)
                contentViewModel.saveReminder()
            else contentViewModel.updateReminder()
        }
    }

    /**
     * Writes the form into the view model's reminder object in place. The car id is the server id,
     * falling back to the local id and then 0. Only the active mode's fields are kept: repeat mode
     * clears the odometer reading and date, and once mode clears the interval and period.
     */
    private fun fillReminderFromForm() {
        val categoryId: Long? = when (contentViewModel.getRepeatType()) {
            ReminderType.DETAIL -> contentViewModel.getPrimaryCategory()?.id
            ReminderType.OTHER -> contentViewModel.getTertiaryCategory()?.id
            else -> null
        }
        val subcategoryId: Long? = when (contentViewModel.getRepeatType()) {
            ReminderType.DETAIL -> contentViewModel.getSecondaryCategory()?.id
            else -> null
        }
        val reminder = contentViewModel.getReminder()
        reminder.type = contentViewModel.getRepeatType()
        reminder.carId = contentViewModel.getCar()?.serverId ?: contentViewModel.getCar()?.localId ?: 0L
        reminder.categoryId = categoryId
        reminder.subcategoryId = subcategoryId
        reminder.custom =
            if (contentViewModel.getRepeatType() == ReminderType.CUSTOM) contentViewModel.getTitle() else null
        reminder.isRepeat = binding.remindRepeatB.isActivated
        reminder.priority = contentViewModel.getPriority()
        reminder.notes = binding.reminderNotesTiet.text.toString()
        reminder.completed = false
        if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER) {
            // In add mode, counting starts from the car's current mileage and the current time.
            reminder.mileage = contentViewModel.getCar()?.mileage ?: 0
            reminder.created = System.currentTimeMillis()
        }
        if (binding.remindRepeatB.isActivated) {
            // An unchecked box stores 0 for the distance, and 0 for the period id. A checked
            // period box with no chosen period gives a null id.
            val distance: Int? =
                if (binding.reminderDistanceCb.isChecked) binding.reminderDistanceTiet.text?.toString()?.toInt() else 0
            val periodId: Long? =
                if (binding.reminderDateCb.isChecked) contentViewModel.getPeriodItem()?.id else 0L
            if (contentViewModel.getMode() == ReminderMode.MODE_EDIT_REMINDER) {
                contentViewModel.setPreviousPeriodId(contentViewModel.getReminder().periodId)
                // при изменении интервала пробег и время отсчёта начинаются заново
                if (distance == null || (contentViewModel.getReminder().distanceInterval ?: 0) != distance) {
                    contentViewModel.getReminder().mileage = contentViewModel.getCar()?.mileage ?: 0
                    contentViewModel.getReminder().created = System.currentTimeMillis()
                }
            }
            contentViewModel.getReminder().distanceInterval = distance
            contentViewModel.getReminder().periodId = periodId
            contentViewModel.getReminder().odometerData = 0
            contentViewModel.getReminder().date = null
        } else {
            val odometer: Int? =
                if (binding.reminderDistanceCb.isChecked) binding.reminderDistanceTiet.text?.toString()?.toInt() else 0
            val date: String? =
                if (binding.reminderDateCb.isChecked) contentViewModel.getDate() else null
            if (contentViewModel.getMode() == ReminderMode.MODE_EDIT_REMINDER) {
                contentViewModel.setPreviousDate(contentViewModel.getReminder().date)
                // The same rule applies to the odometer reading in once mode: a changed target
                // restarts the starting mileage and time.
                if (odometer == null || (contentViewModel.getReminder().odometerData ?: 0) != odometer) {
                    contentViewModel.getReminder().mileage = contentViewModel.getCar()?.mileage ?: 0
                    contentViewModel.getReminder().created = System.currentTimeMillis()
                }
            }
            contentViewModel.getReminder().odometerData = odometer
            contentViewModel.getReminder().date = date
            contentViewModel.getReminder().distanceInterval = 0
            contentViewModel.getReminder().periodId = 0L
        }
    }

    /**
     * All three checks are evaluated before combining them, so every invalid field shows its error
     * at once.
     */
    private fun isFormValid(): Boolean {
        val validFields = validateFields()        // все ли категории заполнены

        val validOdometer = validateOdometerField() // пробег заполнен логично

        val validDate = validateDate()            // дата заполнена или нет

        return validFields && validOdometer && validDate
    }

    /**
     * Each type has its own required fields. Oil needs none, so OIL is always valid.
     */
    private fun validateFields(): Boolean {
        return when (contentViewModel.getRepeatType()) {
            ReminderType.DETAIL -> {
                // обе проверки выполняются, чтобы ошибки показались у обоих полей
                val validCategory = validateCategory()
                val validSubcategory = validateSubcategory()
                validCategory && validSubcategory
            }
            ReminderType.OTHER -> validateSpendingCategory()
            ReminderType.CUSTOM -> validateCustomText()
            ReminderType.OIL -> true
        }
    }

    /**
     * With the distance box unchecked, this is always valid. When checked, repeat mode needs text
     * other than "0", and once mode needs a value above the car's mileage. Both failures show
     * period_error.
     */
    private fun validateOdometerField(isFocusChange: Boolean = false): Boolean {
        var isValid = true
        if (binding.reminderDistanceCb.isChecked) {
            isValid = if (binding.remindRepeatB.isActivated) {
                !binding.reminderDistanceTiet.text.isNullOrEmpty() &&
                    binding.reminderDistanceTiet.text.toString() != "0"
            } else {
                !binding.reminderDistanceTiet.text.isNullOrEmpty() &&
                    (binding.reminderDistanceTiet.text?.toString()?.toInt()
                        ?: 0) > (contentViewModel.getCar()?.mileage ?: 0)
            }
        }

        // A focus-change call always passes, so the field shows the helper text instead of an
        // error while it is being edited.
        if (isFocusChange) isValid = true

        if (!isValid) {
            binding.reminderDistanceTil.isHelperTextEnabled = true
            binding.reminderDistanceTil.isErrorEnabled = true
            binding.reminderDistanceTil.error = getString(R.string.period_error).trim()
            binding.reminderDistanceTil.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorRed)))
        } else {
            binding.reminderDistanceTil.isErrorEnabled = false
            binding.reminderDistanceTil.error = ""
            binding.reminderDistanceTil.isHelperTextEnabled = true
            binding.reminderDistanceTil.helperText = getString(R.string.required_field).trim()
        }

        return isValid
    }

    /**
     * An unchecked date or period box always counts as valid. A checked one needs visible text,
     * which for a period is its label.
     */
    private fun validateDate(): Boolean {
        // Если чекбокс даты включен, проверяем, что поле заполнено
        val isValid = if (binding.reminderDateCb.isChecked) {
            !binding.reminderDateTiet.text.isNullOrEmpty()
        } else {
            true
        }

        if (!isValid) {
            binding.reminderDateTil.isHelperTextEnabled = true
            binding.reminderDateTil.isErrorEnabled = true
            binding.reminderDateTil.error = getString(R.string.required_field).trim()
            binding.reminderDateTil.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorRed)))
        } else {
            binding.reminderDateTil.isErrorEnabled = false
            binding.reminderDateTil.error = ""
        }

        return isValid
    }

    /**
     * Copies the field into the view model's title before checking it, so the title is up to date
     * even if no keystroke reached the watcher.
     */
    private fun validateCustomText(): Boolean {
        contentViewModel.setTitle(binding.spendingCategoryTiet.text?.toString())
        val isValid = !contentViewModel.getTitle().isNullOrEmpty()

        if (!isValid) {
            binding.spendingCategoryTil.isHelperTextEnabled = true
            binding.spendingCategoryTil.isErrorEnabled = true
            binding.spendingCategoryTil.error = getString(R.string.required_field).trim()
            binding.spendingCategoryTil.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorRed)))
        } else {
            binding.spendingCategoryTil.isErrorEnabled = false
            binding.spendingCategoryTil.error = ""
        }

        return isValid
    }

    private fun validateSubcategory(): Boolean {

        // DETAIL requires a subcategory object in the view model; the field's text is not checked.
        val isValid = contentViewModel.getSecondaryCategory() != null

        if (!isValid) {
            binding.spendingSubcategoryTil.isHelperTextEnabled = true
            binding.spendingSubcategoryTil.isErrorEnabled = true
            binding.spendingSubcategoryTil.error = getString(R.string.required_field).trim()
            binding.spendingSubcategoryTil.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorRed)))
        } else {
            binding.spendingSubcategoryTil.isErrorEnabled = false
            binding.spendingSubcategoryTil.error = ""
        }

        return isValid
    }

    private fun validateCategory(): Boolean {

        val isValid = contentViewModel.getPrimaryCategory() != null

        if (!isValid) {
            binding.spendingCategoryTil.isHelperTextEnabled = true
            binding.spendingCategoryTil.isErrorEnabled = true
            binding.spendingCategoryTil.error = getString(R.string.required_field).trim()
            binding.spendingCategoryTil.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorRed)))
        } else {
            binding.spendingCategoryTil.isErrorEnabled = false
            binding.spendingCategoryTil.error = ""
        }

        return isValid
    }

    private fun validateSpendingCategory(): Boolean {

        // OTHER requires a tertiary category that has an id.
        val isValid = contentViewModel.getTertiaryCategory()?.id != null

        if (!isValid) {
            binding.spendingCategoryTil.isHelperTextEnabled = true
            binding.spendingCategoryTil.isErrorEnabled = true
            binding.spendingCategoryTil.error = getString(R.string.required_field).trim()
            binding.spendingCategoryTil.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorRed)))
        } else {
            binding.spendingCategoryTil.isErrorEnabled = false
            binding.spendingCategoryTil.error = ""
        }

        return isValid
    }

    /**
     * The picked image is added to the adapter as a local file with no url. The upload service
     * then receives the Uri together with the adapter's whole current list. The photo-added event
     * is sent only in add mode.
     */
    private fun onPhotoSelected(uri: Uri, isRecognized: Boolean) {
        photosAdapter?.addPhoto(File(localPath = uri.toString(), url = null))
        if (contentViewModel.getMode() == ReminderMode.MODE_ADD_REMINDER) {
            val repeatTypeName = contentViewModel.getRepeatType().name.lowercase()
            val isCheckboxChecked = binding.remindRepeatB.isActivated
            val priorityName = contentViewModel.getPriority().name.lowercase()
            analytics.sendEvent(
                NewReminderPhotoAddedEvent(repeatTypeName, isCheckboxChecked, priorityName)
            )
        }
        listener?.getUploadService { service ->
            service.uploadPhoto(uri, photosAdapter?.getPhotos() ?: ArrayList(), isRecognized)
        }?.uploadPhoto(
            uri,
            photosAdapter?.getPhotos() ?: ArrayList(), isRecognized)
        binding.reminderPhotos.photosRv.smoothScrollToPosition(0)
    }

    /**
     * Schedules the reminder with WorkManager. A date gives a one-time job at 08:00 local time on
     * that day, and a period id above 0 gives a repeating job every period.duration milliseconds.
     * Both job names include the reminder id and use REPLACE, so scheduling again for the same
     * reminder replaces the earlier job.
     */
    private fun scheduleReminderWork() {
        val currentReminder = contentViewModel.getReminder()

        // Смещение часового пояса, чтобы напоминание пришло в 8:00 по местному времени
        val timeZoneOffset = ZonedDateTime.now().offset.totalSeconds

        val inputData = Data.Builder()
            .putLong("saved_reminder_id", currentReminder.id)
            .build()

        // Treating 08:00 on the date as a UTC time and subtracting the zone offset gives 08:00
        // local. For example, with an offset of 10800 s, 08:00 UTC minus three hours is 05:00 UTC,
        // which is 08:00 local. The delay is that instant minus the current time.
        if (currentReminder.date != null) {
            val timeRemaining = currentReminder.date?.let { date ->
                (LocalDate.parse(date, DateTimeFormatter.ofPattern("dd.MM.yyyy")).atTime(LocalTime.of(8, 0))
                    .toEpochSecond(ZoneOffset.UTC) - timeZoneOffset) * 1000
            } ?: 0L
            val request = OneTimeWorkRequestBuilder<RemindersWorker>()
                .setInitialDelay(timeRemaining - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .setInputData(inputData)
                .build()
            WorkManager.getInstance(requireContext()).enqueueUniqueWork(
                "ReminderDateWork_" + currentReminder.id,
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
        // fillReminderFromForm stores 0 here in once mode, and this check skips 0. A period that
        // cannot be found gives a repeat interval of 0.
        if (currentReminder.periodId != null) {
            if (currentReminder.periodId!! > 0L) {
                val period = contentViewModel.getPeriodById(currentReminder.periodId!!)
                val repeatInterval = period?.duration ?: 0L
                val request = PeriodicWorkRequestBuilder<RemindersWorker>(repeatInterval, TimeUnit.MILLISECONDS)
                    .setInputData(inputData)
                    .addTag(currentReminder.id.toString())
                    .build()
                WorkManager.getInstance(requireContext()).enqueueUniquePeriodicWork(
                    "ReminderWork_" + currentReminder.id,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    request
                )
            }
        }
    }

    private fun requestPhotoPermissions() {
        // Nothing happens while a picker launch is pending or when the adapter already holds 11 or
        // more items.
        if (!launchingImagePicker && (photosAdapter?.itemCount ?: 0) < 11) {
            val permissions = listOf(
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            permissionHelper.requestPermissions(
                permissions,
                { launchImagePicker() },
                { Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show() }
            )
        }
    }

    /**
     * If no picker intent can be built, nothing launches and the launch guard stays cleared.
     */
    private fun launchImagePicker() {
        val intent = ImagePicker.createPickImageIntent(requireContext())
        if (intent != null) {
            launchingImagePicker = true
            imagePickerLauncher.launch(intent)
        }
    }

    /**
     * Copies the saved form back into the view model and views, removing each key as it is read.
     * Saved categories, subcategory and period fill only empty slots, so choices already applied
     * from arguments in onViewCreated take precedence. Views are drawn by clicking the type, mode
     * and priority buttons after their values have been restored.
     */
    private fun restoreFormState(savedInstanceState: Bundle) {
        // Восстанавливаем данные из savedInstanceState
        if (contentViewModel.getCar() == null) {
            contentViewModel.setCar(savedInstanceState.getParcelable(MAIN_CAR))
            updateCarHeader()
            savedInstanceState.remove(MAIN_CAR)
        }
        // The saved reminder object replaces the current one, including its ids.
        savedInstanceState.getParcelable<Reminder>(STATE_REMINDER)?.let {
            contentViewModel.setReminder(it)
        }
        val modeId = savedInstanceState.getInt(MODE_SCREEN_REMINDER)
        savedInstanceState.remove(MODE_SCREEN_REMINDER)
        contentViewModel.setMode(
            when (modeId) {
                ReminderMode.MODE_ADD_REMINDER.ordinal -> ReminderMode.MODE_ADD_REMINDER
                ReminderMode.MODE_EDIT_REMINDER.ordinal -> ReminderMode.MODE_EDIT_REMINDER
                else -> ReminderMode.MODE_ADD_REMINDER
            }
        )

        val savedType = savedInstanceState.getInt(SPENDING_TYPE)

        savedInstanceState.remove(SPENDING_TYPE)
        contentViewModel.setRepeatType(fromCode(savedType))

        // A saved subcategory is used only if none was set from arguments.
        savedInstanceState
            .getParcelable<SpendingCategoryItem>(SPENDING_SUBCATEGORY)
            ?.takeIf { contentViewModel.getSecondaryCategory() == null }
            ?.let { contentViewModel.setSecondaryCategory(it) }
        savedInstanceState.remove(SPENDING_SUBCATEGORY)

        savedInstanceState.getParcelable<SpendingCategoryItem>(SPENDING_CATEGORY)
            ?.let { category ->
                when (fromCode(savedType)) {
                    ReminderType.DETAIL -> {
                        if (contentViewModel.getPrimaryCategory() == null) {
                            contentViewModel.setPrimaryCategory(category)
                        }
                        // Если подкатегория не принадлежит основной категории — сбрасываем её
                        if (contentViewModel.getSecondaryCategory() != null &&
                            contentViewModel.getSecondaryCategory()?.parentId !=
                            contentViewModel.getPrimaryCategory()?.id
                        ) {
                            contentViewModel.setSecondaryCategory(null)
                        }
                    }
                    ReminderType.OTHER -> {
                        if (contentViewModel.getTertiaryCategory() == null) {
                            contentViewModel.setTertiaryCategory(category)
                        }
                    }
                    else -> {}
                }
            }
        savedInstanceState.remove(SPENDING_CATEGORY)

        contentViewModel.setTitle(savedInstanceState.getString(CUSTOM_TEXT))
        savedInstanceState.remove(CUSTOM_TEXT)

        // Draws the category fields from the values restored above, so it must come after them.
        setupCategoryButtons()
        savedInstanceState.getParcelable<SpendingCategoryItem>(PERIOD)
            ?.takeIf { contentViewModel.getPeriodItem() == null }
            ?.let { contentViewModel.setPeriodItem(it) }
        savedInstanceState.remove(PERIOD)

        // The checkbox states are set before setupListeners runs below.
        binding.reminderDistanceCb.isChecked = savedInstanceState.getBoolean(CHECK_DISTANCE)
        binding.reminderDateCb.isChecked = savedInstanceState.getBoolean(CHECK_DATE)
        savedInstanceState.remove(CHECK_DISTANCE)
        savedInstanceState.remove(CHECK_DATE)

        savedInstanceState.getString(DISTANCE_DATA)?.toInt()?.let {
            contentViewModel.setDistance(it) }
        savedInstanceState.getString(ODOMETER_DATA)?.toInt()?.let {
            contentViewModel.setOdometer(it) }
        savedInstanceState.remove(DISTANCE_DATA)
        savedInstanceState.getString(DATA_DATA)?.let { contentViewModel.setDate(it) }
        savedInstanceState.remove(DATA_DATA)
        setupListeners()

        // The mode click draws the distance and date fields from the view model values restored
        // above.
        if (savedInstanceState.getBoolean(IS_REPEATLY)) {
            binding.remindRepeatB.performClick()
        } else
            binding.remindOnceB.performClick()

        savedInstanceState.remove(IS_REPEATLY)

        // Восстанавливаем приоритет
        val priorityOrdinal = savedInstanceState.getInt(PRIORITY)
        // An ordinal of 0, which is also what a missing key reads as, leaves the view model's
        // priority unchanged.
        if (priorityOrdinal > 0) {
            contentViewModel.setPriority(Level.values()[priorityOrdinal])
        }
        savedInstanceState.remove(PRIORITY)
        setupPriority()
        // Восстанавливаем заметки
        savedInstanceState.getString(NOTES)?.let { binding.reminderNotesTiet.setText(it) }
        // Восстанавливаем фотографии: из аргументов, иначе из сохранённого состояния
        if (getReminderPhotosArg() != null) {
            val photos = getReminderPhotosArg()
            setPhotos(photos!!)
            arguments?.remove(REMINDER_PHOTOS)
        } else {
            setPhotos(savedInstanceState.getParcelableArrayList<File>(REMINDER_PHOTOS) ?: ArrayList())
        }
        savedInstanceState.remove(REMINDER_PHOTOS)
        // The info section is reopened only if it was open when the state was saved.
        if (savedInstanceState.getBoolean(INFO_SHOWED)) {
            applyInfoShownLayout()
        }
        savedInstanceState.remove(INFO_SHOWED)
    }

    private fun getDetailCategoryArg(): SpendingCategoryItem? {
        return arguments?.getParcelable(DETAIL_CATEGORY)
    }

    private fun getDetailSubcategoryArg(): SpendingCategoryItem? {
        return arguments?.getParcelable(DETAIL_SUBCATEGORY)
    }

    private fun getEditReminderArg(): Reminder? {
        return arguments?.getParcelable(EDIT_REMINDER)
    }

    private fun getOtherCategoryArg(): SpendingCategoryItem? {
        return arguments?.getParcelable(OTHER_CATEGORY)
    }

    private fun getReminderPhotosArg(): ArrayList<File>? {
        return arguments?.getParcelableArrayList(REMINDER_PHOTOS)
    }

    private fun getSelectedPeriodArg(): SpendingCategoryItem? {
        return arguments?.getParcelable(SELECTED_PERIOD)
    }

    /**
     * Returns null only when there are no arguments; a missing key reads as 0 from Bundle.getInt.
     */
    private fun getAddSpendingType(): Int? {
        return arguments?.getInt(ADD_SPENDING_TYPE)
    }

    // The form stays hidden until the car (or the edited reminder) has loaded.
    private fun initScreen() = showPreloader(binding.reminderSv)

    /**
     * The public keys are used by callers that build this screen's arguments. The private keys
     * name the entries written in onSaveInstanceState and read in restoreFormState.
     */
    companion object {
        const val ADDING_FROM_SPENDING = "adding_from_spending"
        const val DETAIL_CATEGORY = "detail_category"
        const val DETAIL_SUBCATEGORY = "detail_subcategory"
        const val OTHER_CATEGORY = "other_category"
        const val SELECTED_PERIOD = "selected_period"
        const val SPENDING_CATEGORY = "spending_category"
        const val SPENDING_SUBCATEGORY = "spending_subcategory"
        const val ADD_SPENDING_TYPE = "add_spendging_type"
        const val EDIT_REMINDER = "edit_reminder"
        const val REMINDER_PHOTOS = "reminder_photos"
        private const val MAIN_CAR = "main_car"
        private const val SPENDING_TYPE = "spendging_type"
        private const val PERIOD = "period"
        private const val CUSTOM_TEXT = "custom_text"
        private const val CHECK_DISTANCE = "check_distance"
        private const val CHECK_DATE = "check_date"
        private const val DISTANCE_DATA = "distance_data"
        private const val ODOMETER_DATA = "odometer_data"
        private const val DATA_DATA = "date_data"
        private const val IS_REPEATLY = "is_repeatly"
        private const val PRIORITY = "priority"
        private const val NOTES = "notes"
        private const val MODE_SCREEN_REMINDER = "mode_screen_reminder"
        private const val STATE_REMINDER = "state_reminder"
        private const val INFO_SHOWED = "info_showed"

        // DETAIL passes both categories, OTHER passes the primary category under OTHER_CATEGORY,
        // and any other type passes only its code. Each bundle marks the spending origin, which
        // onBackPressed reports to the host.
        fun argsForSpending(
            type: Int,
            primaryCategory: SpendingCategoryItem?,
            secondaryCategory: SpendingCategoryItem?,
        ) = Bundle()
            .also {
                when (type) {
                    ReminderType.DETAIL.code -> {
                        it.putParcelable(DETAIL_CATEGORY, primaryCategory)
                        it.putParcelable(DETAIL_SUBCATEGORY, secondaryCategory)
                    }
                    ReminderType.OTHER.code -> it.putParcelable(OTHER_CATEGORY, primaryCategory)
                }
                it.putInt(ADD_SPENDING_TYPE, type)
                it.putBoolean(ADDING_FROM_SPENDING, true)
            }

        // Carrying a reminder under EDIT_REMINDER is what puts onViewCreated into edit mode.
        fun argsForEdit(reminder: Reminder) = Bundle()
            .also { it.putParcelable(EDIT_REMINDER, reminder) }

        // Without arguments the screen opens in add mode.
        fun newInstance(): AddReminderFragment {
            return AddReminderFragment()
        }
    }
}

// The adapter's photos and a photo's key (what the adapter reports on delete) under these names
private fun PhotoAdapter.getPhotos(): MutableList<File> = photos

/**
 * When a photo has a url, the url is used instead of localPath.
 */
private val File.key: String
    get() = url ?: localPath ?: ""

// The delete confirmation: cancel on the left, the action on the right
private fun DialogFactory.createDialog(
    context: Context,
    positiveText: String,
    negativeText: String,
    title: String,
    message: String,
    iconRes: Int,
    onPositiveClick: () -> Unit,
    positiveTextColor: Int,
): Dialog = createTwoButtonDialog(
    context, title, message, iconRes, negativeText, positiveText,
    onSecondButtonClick = onPositiveClick, secondButtonColor = positiveTextColor,
)

/** The reminder's photos to upload once it is saved, as the binder queues them. */
private fun UploadService.UploadBinder.uploadReminderPhotos(reminder: Reminder, photos: MutableList<File>) =
    queueReminderPhotos(reminder, photos)

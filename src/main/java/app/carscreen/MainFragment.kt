/*
 * Runs the dashboard for one car: photo and name, an odometer reading or a "no mileage" prompt,
 * and a bottom sheet with an expenses tab (paged list) and a reminders tab. setupViews starts the
 * car load, and the car observer in observeViewModel picks the layout. It builds the spending
 * adapter, asks for the first page and then calls refreshDashboard, whose reminder and spending
 * results drive the two visibility methods. Once the view is laid out, refreshMillageState builds
 * pendingAction and hands it to the host's tutorial. pendingAction may show the login snackbar,
 * the welcome-back dialog, the mileage dialog and a pending notification. shouldShowPopup,
 * pendingNavigation and carCallback link the 5-second notification check in onCreateView with
 * these popups, and the host activity must implement MainLsn.
 */
package app.carscreen

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import de.lanvivex.club.R
import app.binding.FragmentMainBinding
import de.lanvivex.club.ui.screens.main.MainLsn
import de.lanvivex.club.ui.screens.main.MainVM
import app.base.BaseScreenFragment
import app.datechoice.MileageDialogFragment
import app.dialog.CustomToast
import app.dialog.DialogFactory
import app.model.Car
import app.model.NotificationData
import app.model.Reminder2 as Reminder
import app.model.ReminderType
import app.model.SpendingHistory as SpendingHistoryData
import app.model.SpendingType
import app.reminders.ui.ReminderAdapter
import app.spending.history.SpendingHistoryAdapter
import app.util.ApiResponse
import app.util.EndlessScrollListener
import app.util.setLoading
import app.util.NetworkError
import app.util.RequestError
import app.util.RetryListener
import app.util.Success
import app.util.formatDigits
import app.util.parseIntOrZero
import app.util.ViewUtils
import app.util.formatTimestamp
import app.util.playLottieAnimation
import analytics.events.AddReminderClickEvent
import analytics.events.DashboardNotificationClick
import analytics.events.DashboardOdometerCancel
import analytics.events.DashboardTabExpensesEvent
import analytics.events.DashboardTabRemindersEvent
import analytics.events.ExpenseDetailsClickEvent
import analytics.events.MileageEvent
import analytics.events.DraveFenViewEvent
import analytics.events.MileageUpdPopupClickEvent
import analytics.events.MileageUpdatePopupEvent
import analytics.events.ReminderTabMoreEvent
import analytics.events.ToastLoginClickEvent
import analytics.events.ToastLoginViewEvent
import analytics.events.ViewAllExpensesEvent
import analytics.events.WelcomeBackPopupClickEvent
import analytics.events.WelcomeBackPopupEvent
import analytics.mileage.MileageChange
import analytics.mileage.MileageDecrease
import analytics.mileage.MileageIncrease
import app.screens.DashboardScreen as DashboardScreenEvent
import analytics.screens.MileageDialogScreenEvent

class MainFragment : BaseScreenFragment() {
    companion object {
        fun newInstance() = MainFragment()
        
        /**
         * Keys here must match getCarIdArg and shouldUpdateMillage; no "active_tab" is written, so
         * getActiveTab yields 0 for fragments built from this bundle.
         */
        fun createArgs(carId: Long, updateMillage: Boolean) = Bundle().apply {
            putLong("car_id", carId)
            putBoolean("action_update_mileage", updateMillage)
        }
    }


    /**
     * Bound to the view inflated in onCreateView; animation and layout callbacks that can outlive
     * the view check `view != null` before touching it.
     */
    private val binding by viewBinding(FragmentMainBinding::bind)
    /**
     * Scoped to the fragment rather than its view, so its LiveData values survive a view being
     * destroyed and rebuilt, which is why onDestroyView clears them.
     */
    override val contentViewModel: MainVM by viewModels { viewModelFactory }

    /**
     * Rebuilt on every non-empty reminders result and set to null on an empty one;
     * updateRemindersVisibility and the sheet callback read its size.
     */
    private var remindersAdapter: ReminderAdapter? = null

    /**
     * Replaced on every successful car result by setupReminders; its itemCount is the offset
     * passed to loadSpendingHistory, so a page request after 20 rows asks from offset 20.
     */
    private var spendingAdapter: SpendingHistoryAdapter? = null

    /**
     * Set by casting the host in onCreateView and nulled in onDestroyView and onDetach; every
     * navigation call uses `?.`, so a tap after that does nothing.
     */
    private var mainListener: MainLsn? = null

    /**
     * Holds the last mileage dialog shown by showMillageDialogFor; cleared with the view.
     */
    private var millageDialog: DialogFragment? = null

    // Tab selection analytics are only sent while this is false
    private var skipTabEvent = true

    // Set once the bottom sheet of the current view has its listeners
    private var bottomSheetSetUp = false

    // Set once the current view observes new notifications; each getNewNotificationsResult call
    // builds a new LiveData, so its hasObservers is always false
    private var newNotificationsObserved = false

    /**
     * Carries the 5-second notification check; onDestroyView removes every callback posted to this
     * handler, not to the other Handlers created further down.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Both flags start true; while a flag is true, its visibility method hides the list and the
     * empty state alike. A result clears the flag.
     */
    private var remindersLoading = true
    private var spendingLoading = true

    /**
     * Paging listener on the spending list, recreated with each adapter; each page result resets
     * its loading flag and the last page removes it from the list.
     */
    private var scrollListener: EndlessScrollListener? = null

    /**
     * Set when the 5-second check could not open a notification; pendingAction then opens the
     * notification stored in the view model.
     */
    private var pendingNavigation = false
    /**
     * False from just before the mileage dialog is shown until it is cancelled or saved, or until
     * pendingAction has run; while false, incoming notifications are only stored, not opened.
     */
    private var shouldShowPopup = false
    /**
     * Built by refreshMillageState and handed to the host's tutorial methods; when it runs is up
     * to the host.
     */
    private var pendingAction: (() -> Unit) = {}

    /**
     * A no-op until the 5-second check falls into its else branch; from then on carObserver opens
     * each new notification directly whenever shouldShowPopup is true.
     */
    private var carCallback: ((NotificationData) -> Unit) = { }
    
    /**
     * One instance for the fragment's life, so observeNotifications can remove it before adding it
     * again. Every Success is stored as the pending notification, whether or not it was opened;
     * other responses and null are ignored.
     */
    private val carObserver: Observer<ApiResponse<NotificationData>?> = Observer { response ->
        if (response is Success<*>) {
            val notification = response.data as NotificationData
            if (shouldShowPopup) {
                carCallback(notification)
            }
            contentViewModel.setPendingNotification(notification)
        }
    }

    /**
     * Besides inflating, schedules the delayed notification check; the cast fails with
     * ClassCastException when the host does not implement MainLsn.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainListener = (activity as MainLsn)
        
        // After 5000 ms, a stored notification opens at once only if no popup is in the way.
        // Example: a notification stored at 2 s while the mileage dialog is open (shouldShowPopup
        // false) takes the else branch; after the dialog closes, the next notification opens
        // through carCallback and pendingAction opens the stored one.
        handler.postDelayed({ 
            if (contentViewModel.getPendingNotification() != null && shouldShowPopup) {
                mainListener?.openNotification(contentViewModel.getPendingNotification()!!)
            } else {
                // Open the notification once no popup blocks the screen anymore
                pendingNavigation = true
                carCallback = { notification -> mainListener?.openNotification(notification) }
            }
        }, 5000)
        
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    /**
     * LiveData hands its latest value to each new observer, so the values are nulled here;
     * otherwise the next view's observers would replay an old car, reminder or spending result and
     * rebind it. The flags reset so the next view sets up its bottom sheet and notification
     * observer again.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        mainListener = null
        bottomSheetSetUp = false
        newNotificationsObserved = false
        millageDialog = null
        // Detaching the adapter makes the RecyclerView let go of the adapter's views before the
        // hierarchy is dropped.
        binding.spendingHistoryRv.adapter = null
        // The car observer returns on null and the reminders observer skips null, so these cleared
        // values are never bound.
        contentViewModel.getCarResult().value = null
        contentViewModel.getMillageUpdateResult().value = null
        contentViewModel.getRemindersResult().value = null
        contentViewModel.getReminderChangesResult().value = null
        contentViewModel.getSpendingHistoryResult().value = null
        contentViewModel.getUnreadStateResult().value = null

        contentViewModel.getUnreadStateResult().removeObservers(this)
        contentViewModel.getCarResult().removeObservers(this)
        contentViewModel.getRemindersResult().removeObservers(this)
        contentViewModel.getReminderChangesResult().removeObservers(this)
        contentViewModel.getSpendingHistoryResult().removeObservers(this)
        contentViewModel.getNotificationsCountResult().removeObservers(this)
        contentViewModel.getNewNotificationsResult().removeObservers(this)

        super.onDestroyView()
    }

    /**
     * The listener and dialog are dropped here as well, so nothing reaches the old host once the
     * fragment has left its activity.
     */
    override fun onDetach() {
        mainListener = null
        millageDialog = null
        contentViewModel.getUnreadStateResult().value = null
        contentViewModel.getUnreadStateResult().removeObservers(this)
        contentViewModel.getCarResult().removeObservers(this)
        contentViewModel.getMillageUpdateResult().removeObservers(this)

        contentViewModel.getRemindersResult().removeObservers(this)
        contentViewModel.getReminderChangesResult().removeObservers(this)
        contentViewModel.getSpendingHistoryResult().removeObservers(this)
        super.onDetach()
    }

    /**
     * setupViews starts the car load before observeViewModel registers; a result that is already
     * set is still delivered, since a LiveData gives its current value to each new observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupLayoutVisibility()
        observeViewModel(view)

        // These names become the labels of ExpenseDetailsClickEvent in the spending adapter's
        // callback; trimming keeps resource whitespace out of them.
        contentViewModel.setPartsExpenseName(getString(R.string.an_value_expense_type_parts).trim())
        contentViewModel.setFuelExpenseName(getString(R.string.an_value_expense_type_fuel).trim())
        contentViewModel.setOtherExpenseName(getString(R.string.an_value_expense_type_other).trim())
        contentViewModel.setOilExpenseName(getString(R.string.an_value_expense_type_oil).trim())

        analytics.sendEvent(DashboardScreenEvent())

        // The loaded user decides in refreshMillageState whether the login snackbar is part of
        // pendingAction; the count result drives the bell.
        contentViewModel.loadNotificationsCount()
        contentViewModel.loadUser()
    }

    /**
     * getInt gives 0 when the key is missing; setupBottomSheet removes the key after first use, so
     * later views of this fragment open on tab 0.
     */
    private fun getActiveTab(): Int {
        return arguments?.getInt("active_tab") ?: 0
    }
    
    /**
     * getLong gives 0 for a missing key, so this is null only when there are no arguments at all;
     * setupViews treats null and 0 the same.
     */
    fun getCarIdArg(): Long? {
        return arguments?.getLong("car_id")
    }

    /**
     * False both when the flag is false and when there are no arguments.
     */
    fun shouldUpdateMillage(): Boolean {
        return arguments?.getBoolean("action_update_mileage") == true
    }

    /**
     * Tints the sheet background over 300 ms with SRC_IN, which keeps the drawable's shape and
     * replaces its colour. For the expenses tab (isActive) the background is then swapped for a
     * fresh tabs_bg drawable, dropping the filter; the reminders tab keeps the final white filter.
     */
    private fun animateTabBackground(fromColor: Int, toColor: Int, isActive: Boolean) {
        if (view == null) {
            return
        }
        binding.bottomSheetCl.clearAnimation()
        val colorAnimation = ValueAnimator.ofArgb(fromColor, toColor)
        colorAnimation.addUpdateListener { animator ->
            if (view != null) {
                // A sheet without a background is skipped by the safe call.
                binding.bottomSheetCl.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(animator.animatedValue as Int, BlendModeCompat.SRC_IN)
            }
        }
        colorAnimation.duration = 300

        if (isActive) {
            colorAnimation.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) { }

                override fun onAnimationEnd(animator: Animator) {
                    if (view != null) {
                        binding.bottomSheetCl.background = ContextCompat.getDrawable(binding.bottomSheetCl.context, R.drawable.tabs_bg)
                    }
                }

                override fun onAnimationCancel(animator: Animator) { }

                override fun onAnimationStart(animator: Animator) { }

            })
        }

        if (view != null) {
            colorAnimation.start()
        }
    }

    /**
     * A user id that is missing, 0 or negative counts as signed out, and only then does
     * pendingAction start with the login snackbar. After that it runs the welcome-back dialog, the
     * mileage dialog for the car stored in the view model, and the pending notification, each
     * under its own condition, and it ends by setting shouldShowPopup. Returns at once without an
     * activity.
     */
    internal fun refreshMillageState() {
        if (activity == null) {
            return
        }

        val currentUserId = contentViewModel.getUser()?.id ?: 0L

        if (currentUserId <= 0) {
            if (contentViewModel.getCurrentCar()?.mileage != null && contentViewModel.getCurrentCar()?.mileage != 0) {
                pendingAction = {
                    showLoginSnackbar()
                    if (contentViewModel.isReturningUser() && !contentViewModel.isPopupShown()) {
                        showWelcomeBackDialog()
                    }
                    if (contentViewModel.getCarToUpdateMillage() != null && !contentViewModel.isPopupShown()) {
                        showMillageDialogFor(contentViewModel.getCarToUpdateMillage(), true)
                    }
                    if (pendingNavigation && contentViewModel.getPendingNotification() != null) {
                        mainListener?.openNotification(contentViewModel.getPendingNotification()!!)
                    }
                    shouldShowPopup = true
                }
            } else {
                pendingAction = {
                    showLoginSnackbar()
                    if (contentViewModel.isReturningUser() && !contentViewModel.isPopupShown()) {
                        showWelcomeBackDialog()
                    }
                    if (contentViewModel.getCarToUpdateMillage() != null && !contentViewModel.isPopupShown()) {
                        showMillageDialogFor(contentViewModel.getCarToUpdateMillage(), true)
                    }
                    if (pendingNavigation && contentViewModel.getPendingNotification() != null) {
                        mainListener?.openNotification(contentViewModel.getPendingNotification()!!)
                    }
                    shouldShowPopup = true
                }
            }
        } else {
            pendingAction = {
                if (contentViewModel.isReturningUser() && !contentViewModel.isPopupShown()) {
                    showWelcomeBackDialog()
                }
                if (contentViewModel.getCarToUpdateMillage() != null && !contentViewModel.isPopupShown()) {
                    showMillageDialogFor(contentViewModel.getCarToUpdateMillage(), true)
                }
                if (pendingNavigation && contentViewModel.getPendingNotification() != null) {
                    mainListener?.openNotification(contentViewModel.getPendingNotification()!!)
                }
                shouldShowPopup = true
            }
        }

        // Mileage above 0 picks the dashboard tutorial and null or 0 the no-mileage one; a
        // negative mileage or no current car hands pendingAction to neither.
        contentViewModel.getCurrentCar()?.let { car ->
            if (car.mileage != null && (car.mileage ?: 0) > 0) {
                mainListener?.showDashboardTutorial(binding, pendingAction)
            } else if (car.mileage == null || car.mileage == 0) {
                mainListener?.showNoMillageTutorial(binding, pendingAction)
            }
        }
    }

    /**
     * Loads the car photo through Glide and fills the name from the pattern with manufacturer and
     * model, using an empty model when it is null. Tapping the name, photo or details icon opens
     * the car details.
     */
    private fun bindCarInfo() {
        if (activity == null) {
            return
        }

        Glide.with(requireContext())
                .asDrawable()
                .load(contentViewModel.getCurrentCar()?.photoUrl)
                .into(binding.carIv)

        val carProductName : String = contentViewModel.getCurrentCar()?.modelName ?: ""

        ViewUtils.clickable({ onCarDetailsClick(it) }, binding.carNameTv, binding.carIv, binding.carDetailsIv)
        
        binding.carNameTv.text = String.format(getString(R.string.car_full_manufacture_name_pattern), contentViewModel.getCurrentCar()?.manufacturerName, carProductName)
    }

    private fun onCarDetailsClick(it: View) {
        mainListener?.openCarDetails(contentViewModel.getCurrentCar())
    }

    /**
     * Centers the empty-state images (bias 0.5) when the sheet is expanded and pins them to the
     * top (bias 0) in any other state; onSlide moves them between these while dragging.
     */
    private fun updateSheetLayout(b: BottomSheetBehavior<*>) {
        val set = ConstraintSet()
        set.clone(binding.bottomSheetCl)
        if (b.state == BottomSheetBehavior.STATE_EXPANDED) {
            set.setVerticalBias(binding.emptySpendingHistoryIv.id, 0.5f)
            set.setVerticalBias(binding.emptyRemindersIv.id, 0.5f)
        } else {
            set.setVerticalBias(binding.emptySpendingHistoryIv.id, 0f)
            set.setVerticalBias(binding.emptyRemindersIv.id, 0f)
        }
        set.applyTo(binding.bottomSheetCl)
    }

    /**
     * A car without mileage shows 0; the date line is only rewritten when mileageUpdatedAt is set,
     * otherwise it keeps its previous text.
     */
    private fun bindMillageInfo() {
        if (activity == null) {
            return
        }
        val mileage = contentViewModel.getCurrentCar()?.mileage ?: 0
        // Any unit other than "mi", including null, shows kilometres.
        val output = if (contentViewModel.getDistanceUnits() == "mi") getString(R.string.ml_units) else getString(R.string.km_units)
        binding.millageValueTv.text = formatDigits(mileage)
        binding.millageUnitsTv.text = output

        contentViewModel.getCurrentCar()?.mileageUpdatedAt?.let { 
            val timestamp = it.toLong().formatTimestamp("dd.MM.yyyy")
            binding.lastMillageUpdateTv.text = String.format(getString(R.string.last_millage_update), timestamp)
        }

        val speedometerIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_speedometer_gauge)
        // mutate gives this button its own drawable state, so the accent filter does not reach
        // other users of the same cached drawable.
        speedometerIcon?.mutate()?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.colorAccent), BlendModeCompat.SRC_ATOP)
        binding.millageHistoryB.setCompoundDrawablesWithIntrinsicBounds(speedometerIcon, null, null, null)

        binding.millageHistoryB.setOnClickListener { onMillageClick(it) }

        ViewUtils.clickable({ onMillageAddClick(it) }, binding.updateMillageB, binding.odometerIv)
    }

    private fun onMillageClick(it: View) {
        (parentFragmentManager.findFragmentByTag("millage") as? MileageDialogFragment)?.dismiss()
        
        // With no current car the event carries id 0.
        val carId = contentViewModel.getCurrentCar()?.id ?: 0L
        analytics.sendEvent(DraveFenViewEvent(carId))
        mainListener?.openMillageHistory()
    }

    /**
     * The tag check keeps a second dialog from opening while one is still registered in
     * childFragmentManager under "millage".
     */
    private fun onMillageAddClick(it: View) {
        if (childFragmentManager.findFragmentByTag("millage") == null) {
            showMillageDialogFor(null, false)
        }
    }

    /**
     * When the result-state view is shown, the sheet is hidden, and both visibility methods then
     * return without change because they require a visible sheet.
     */
    private fun setupLayoutVisibility() {
        resultStateHelper.registerContainers(binding.root)
        resultStateHelper.onResultState { 
            binding.bottomSheetCl.visibility = View.GONE
        }
    }

    /**
     * Returns without an activity; otherwise clears the toolbar and starts the car load before any
     * observer exists.
     */
    private fun setupViews() {
        if (activity == null) {
            return
        }
        setupActivity()

        val carId = getCarIdArg() ?: 0L
        // A positive id loads that car once; removing the key makes later views of this fragment
        // call loadCurrentCar. Example: createArgs(42, false) loads car 42 on the first view only.
        if (carId > 0) {
            contentViewModel.loadCar(carId)
            arguments?.remove("car_id")
        } else {
            contentViewModel.loadCurrentCar()
        }

        // The width is converted with 160 / densityDpi. For example, 1080 at 420 dpi gives about
        // 411.4, which is at most 640, so the small height is used.
        if (ViewUtils.screenWidth(requireContext()) <= 640.0) {
            binding.noMillageCarIv.maxHeight = resources.getDimensionPixelSize(R.dimen.dashboard_car_image_height_small)
        } else {
            binding.noMillageCarIv.maxHeight = resources.getDimensionPixelSize(R.dimen.dashboard_car_image_height_big)
        }

        binding.addActualMillageB.text = getString(R.string.add_actual_millage).trim()
        binding.noMillageTitleTv.text = getString(R.string.no_millage_title).trim()
        binding.noMillageMessageTv.text = getString(R.string.no_millage_message).trim()


        binding.viewAllSpendingHistoryB.setOnClickListener { onViewAllSpendingClick(it) }
        binding.addReminderB.setOnClickListener { onAddReminderClick(it) }
        binding.addReminderListB.setOnClickListener { onAddExpenseListClick(it) }
        binding.addExpenseListB.setOnClickListener { onAddSpendingClick(it) }
        binding.viewAllRemindersB.setOnClickListener { onViewAllRemindersClick(it) }
        binding.notificationsCenterB.setOnClickListener { onNoMillageClick(it) }
        binding.addExpenseB.setOnClickListener { onAddExpenseClick(it) }
        // A view keeps one click listener, so addExpenseListB uses this one and opens the
        // add-expense screen; the one set a few lines up is replaced.
        binding.addExpenseListB.setOnClickListener { onAddExpenseListButtonClick(it) }
    }

    private fun onAddExpenseListButtonClick(it: View) {
        mainListener?.openAddExpense()
    }

    private fun onViewAllSpendingClick(it: View) {
        mainListener?.openSpendingHistory()
        val carId = contentViewModel.getCurrentCar()?.id ?: 0L
        analytics.sendEvent(ViewAllExpensesEvent(carId))
    }

    private fun onAddReminderClick(it: View) {
        val carId = contentViewModel.getCurrentCar()?.id ?: 0L
        analytics.sendEvent(AddReminderClickEvent(carId, "Dashboard"))
        mainListener?.openAddReminder()
    }

    private fun onAddExpenseListClick(it: View) {
        val carId = contentViewModel.getCurrentCar()?.id ?: 0L
        analytics.sendEvent(AddReminderClickEvent(carId, "Dashboard"))
        mainListener?.openAddReminder()
    }

    private fun onAddSpendingClick(it: View) {
        val carId = contentViewModel.getCurrentCar()?.id ?: 0L
        analytics.sendEvent(AddReminderClickEvent(carId, "Dashboard"))
        mainListener?.openAddReminder()
    }

    private fun onViewAllRemindersClick(it: View) {
        val carId = contentViewModel.getCurrentCar()?.id ?: 0L
        analytics.sendEvent(ReminderTabMoreEvent(carId))
        mainListener?.openReminders()
    }

    /**
     * Passes the unread counts the count observer stored in the view model; they stay as the view
     * model holds them until a count above zero arrives.
     */
    private fun onNoMillageClick(it: View) {
        analytics.sendEvent(DashboardNotificationClick())
        mainListener?.openNotificationsCenter(contentViewModel.getUnreadNotificationsCount(), contentViewModel.getUnreadMessagesCount())
    }

    private fun onAddExpenseClick(view : View) {
        mainListener?.openAddExpense()
    }

    /**
     * Builds the spending list, not reminders: a tap opens the detail screen matching the expense
     * type with the current car and sends the type's label. Other types open nothing and send an
     * empty label. reverseLayout puts the first item at the bottom of the list.
     */
    private fun setupReminders() {
        if (activity == null) {
            return
        }
        spendingAdapter = SpendingHistoryAdapter(requireContext(),
                                                ArrayList(),
                                                { id: Long, type: SpendingType -> 
                                                    val text = when (type) {
                                                        SpendingType.DETAIL -> {
                                                            mainListener?.openPartsExpense(id, contentViewModel.getCurrentCar()!!)
                                                            contentViewModel.getPartsExpenseName()
                                                        }
                                                        SpendingType.OIL -> {
                                                            mainListener?.openOilExpense(id, contentViewModel.getCurrentCar()!!)
                                                            contentViewModel.getOilExpenseName()
                                                        }
                                                        SpendingType.GAS -> {
                                                            mainListener?.openFuelExpense(id, contentViewModel.getCurrentCar()!!)
                                                            contentViewModel.getFuelExpenseName()
                                                        }
                                                        SpendingType.OTHER -> {
                                                            mainListener?.openOtherExpense(id, contentViewModel.getCurrentCar()!!)
                                                            contentViewModel.getOtherExpenseName()
                                                        }
                                                        else -> ""
                                                    }
                                                    analytics.sendEvent(ExpenseDetailsClickEvent(contentViewModel.getCurrentCar()?.id ?: 0L, "Dashboard", text))
                                                },
                                                contentViewModel.getDistanceUnits())
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.reverseLayout = true
        binding.spendingHistoryRv.layoutManager = layoutManager
        binding.spendingHistoryRv.adapter = null
        binding.spendingHistoryRv.adapter = spendingAdapter

        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore() {
                // The offset is the number of rows already loaded, so pages follow one another
                // without overlap.
                contentViewModel.loadSpendingHistory(spendingAdapter?.itemCount ?: 0)
            }
        }
        binding.spendingHistoryRv.addOnScrollListener(scrollListener!!)
    }

    /**
     * Every observer is tied to viewLifecycleOwner and stops with the view; returns without
     * registering anything when there is no activity.
     */
    private fun observeViewModel(view: View) {
        if (activity == null) {
            return
        }

        // Stored for showConnectionError, whose retry reloads reminders and spending.
        setRetryAction(RetryListener { contentViewModel.refreshDashboard() })

        // A successful update stores and rebinds the car, refreshes the tabs and switches from the
        // no-mileage layout to the odometer and sheet. setupBottomSheet does nothing if this view
        // already set it up. refreshMillageState waits for a layout pass.
        contentViewModel.getMillageUpdateResult().observe(viewLifecycleOwner, Observer { response ->
            if (activity != null) {
                if (response is Success<*>) {
                    val car = response.data as Car
                    contentViewModel.setCurrentCar(car)
                    bindMillageInfo()
                    showMillageUpdatedToast(car)
                    contentViewModel.refreshDashboard()
                    binding.bottomSheetCl.visibility = View.VISIBLE
                    setupBottomSheet()
                    binding.noMillageGroup.visibility = View.GONE
                    binding.odometerGroup.visibility = View.VISIBLE
                    // Layout passes with zero height leave the listener in place; the first pass
                    // with a measured height removes it and runs refreshMillageState once.
                    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (view.measuredHeight > 0) {
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                refreshMillageState()
                            }
                        }
                    })
                }

                if (response is NetworkError) {
                    showConnectionError()
                }
            }
        })

        // Only shows the toast; the car and the layout are not rebound here.
        contentViewModel.getMillageSavedResult().observe(viewLifecycleOwner, Observer { response ->
            if (response is Success<*>) {
                showMillageUpdatedToast(response.data as Car)
            }
        })

        // Null (cleared in onDestroyView) is skipped. Mileage counts as missing when the value or
        // its update time is null or 0; then the sheet is hidden and the no-mileage prompt shown.
        // Otherwise the odometer and sheet are set up and the dashboard refreshed.
        contentViewModel.getCarResult().observe(viewLifecycleOwner, Observer { response ->
            if (activity == null || response == null) {
                return@Observer
            }
            if (response is Success<*>) {
                val car = response.data as Car
                contentViewModel.setCurrentCar(car)
                bindCarInfo()
                setupReminders()

                // The adapter was just rebuilt by setupReminders, so this asks for the page that
                // starts after its current item count.
                contentViewModel.loadSpendingHistory(spendingAdapter?.itemCount ?: 0)

                if (car.mileage == null || car.mileage == 0 || car.mileageUpdatedAt == null || car.mileageUpdatedAt == 0L) {
                    binding.addActualMillageB.setOnClickListener {
                        if (childFragmentManager.findFragmentByTag("millage") == null) {
                            showMillageDialogFor(null, false)
                        }
                    }

                    binding.bottomSheetCl.visibility = View.GONE
                    binding.odometerGroup.visibility = View.GONE
                    binding.noMillageGroup.visibility = View.VISIBLE
                    binding.addExpenseB.visibility = View.GONE
                    Glide.with(requireContext())
                            .load(car.image)
                            .listener(object : RequestListener<Drawable> {
                                // Returning false lets Glide go on to set the image or its error
                                // drawable; refreshMillageState runs whether the image loads or
                                // not, so the tutorial is not held back by a failed image.
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                    refreshMillageState()
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                    refreshMillageState()
                                    return false
                                }
                            })
                            .into(binding.noMillageCarIv)
                } else {
                    binding.noMillageGroup.visibility = View.GONE
                    binding.odometerGroup.visibility = View.VISIBLE
                    bindMillageInfo()
                    setupBottomSheet()
                    // Hides the reminders tab content until refreshDashboard delivers a reminders
                    // result.
                    remindersLoading = true
                    contentViewModel.refreshDashboard()

                    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (view.measuredHeight > 0) {
                                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                refreshMillageState()
                            }
                        }
                    })
                }
            }
            // A request error is passed to the host, while a network error shows the error state,
            // whose retry calls refreshDashboard.
            if (response is RequestError) {
                hideLoading()
                mainListener?.onCarLoadError()
            }
            if (response is NetworkError) {
                hideLoading()
                showConnectionError()
            }
        })

        // The adapter is rebuilt on every non-empty result, and a tap on any reminder opens the
        // full reminders screen. Any non-null response, an error too, ends the loading state; the
        // tab is only redrawn when reminders (position 1) is selected.
        contentViewModel.getRemindersResult().observe(viewLifecycleOwner, Observer { response ->
            if (activity == null) {
                return@Observer
            }
            if (response is Success<*>) {
                val reminders = response.data as List<Reminder>
                if (reminders.isNotEmpty()) {
                    binding.reminderWarningV.visibility = if (reminders.any { it.isOverdue }) View.VISIBLE else View.GONE

                    // The first reminder of each group carries the group header
                    reminders.firstOrNull { it.isOverdue }?.header = getString(R.string.overdue_reminders_title)
                    // Example: for [overdue oil, oil, detail] the first item gets the overdue
                    // title, the second the oil title and the third the detail title; later items
                    // of a group keep their current header.
                    reminders.firstOrNull { !it.isOverdue && it.type == ReminderType.DETAIL }?.header = getString(R.string.detail_reminders_title)
                    reminders.firstOrNull { !it.isOverdue && it.type == ReminderType.OIL }?.header = getString(R.string.oil_reminders_title)
                    reminders.firstOrNull { !it.isOverdue && it.type == ReminderType.OTHER }?.header = getString(R.string.other_reminders_title)
                    reminders.firstOrNull { !it.isOverdue && it.type == ReminderType.CUSTOM }?.header = getString(R.string.category_custom)

                    remindersAdapter = ReminderAdapter(reminders.toMutableList(), contentViewModel.getDistanceUnits()) {
                        mainListener?.openReminders()
                    }
                    binding.remindersRv.layoutManager = LinearLayoutManager(requireContext())
                    binding.remindersRv.adapter = remindersAdapter
                } else {
                    binding.reminderWarningV.visibility = View.GONE
                    remindersAdapter = null
                    binding.remindersRv.adapter = null
                }
            }
            if (response != null) {
                remindersLoading = false
                if (binding.tabsTl.selectedTabPosition == 1) {
                    updateRemindersVisibility()
                }
            }
        })

        // Each page arrives as a pair of history and last-page flag. The loading state ends inside
        // loadItems' callback, and the expenses tab (position 0) is redrawn only when it is
        // selected.
        contentViewModel.getSpendingHistoryResult().observe(viewLifecycleOwner, Observer { response ->
            if (activity == null) {
                return@Observer
            }
            if (response is Success<*>) {
                val page = response.data as Pair<SpendingHistoryData?, Boolean>
                spendingAdapter?.loadItems(page.first?.spendingHistoryList!!) {
                    spendingLoading = false
                    if (binding.tabsTl.selectedTabPosition == 0) {
                        updateSpendingVisibility()
                    }
                }
                // Lets the scroll listener request the next page; once the second value is true,
                // the listener is removed and no more pages are asked for.
                scrollListener?.setLoading(false)
                // The last page has been loaded
                if (page.second) {
                    scrollListener?.let { binding.spendingHistoryRv.removeOnScrollListener(it) }
                }
            }
            if (response is NetworkError) {
                showConnectionError()
            }
        })

        // Only when the host provides a notification LiveData.
        mainListener?.notificationEvents()?.let { observeNotifications(it) }

        // The unread-state observer is added once; it shows the bell on its first success. A count
        // result with either number above 0 stores both, stops watching the unread state and shows
        // the bell; (3, 1) gives a badge of "4". A result of (0, 0) leaves the bell unchanged, and
        // a request error resets it to the plain icon without a badge.
        contentViewModel.getNotificationsCountResult().observe(viewLifecycleOwner, Observer { response ->
            if (!contentViewModel.getUnreadStateResult().hasObservers()) contentViewModel.getUnreadStateResult().observe(viewLifecycleOwner, Observer { state ->
                if (state is Success<*>) {
                    showNotificationBell()
                }
            })
            if (response is Success<*>) {
                val counts = response.data as Pair<Int, Int>
                if (counts.first > 0 || counts.second > 0) {
                    contentViewModel.setUnreadNotificationsCount(counts.first)
                    contentViewModel.setUnreadMessagesCount(counts.second)
                    contentViewModel.getUnreadStateResult().removeObservers(viewLifecycleOwner)
                    showNotificationBell()
                }
                // Each new-notification event reloads the count, which passes back through this
                // observer and updates the badge.
                if (!newNotificationsObserved) contentViewModel.getNewNotificationsResult().also { newNotificationsObserved = true }.observe(viewLifecycleOwner, Observer { result ->
                    if (result is Success<*>) {
                        contentViewModel.loadNotificationsCount()
                    }
                })
            }
            if (response is RequestError) {
                binding.notificationsCenterBadgeTv.visibility = View.GONE
                binding.notificationsCenterB.setBackgroundResource(R.drawable.small_button_bg)
                binding.notificationsCenterB.setImageResource(R.drawable.ic_notification_bell_black)
            }
        })
    }

    /**
     * The value is cleared first, so registering does not replay an old notification to
     * carObserver. Removing it first avoids the LiveData error for the same observer added with a
     * different lifecycle owner, which the next view's viewLifecycleOwner would be.
     */
    private fun observeNotifications(notifications: MutableLiveData<ApiResponse<NotificationData>?>) {
        notifications.value = null
        notifications.removeObserver(carObserver)
        notifications.observe(viewLifecycleOwner, carObserver)
    }

    /**
     * Runs once per view because of bottomSheetSetUp. Sheet height is the root height minus the
     * bottom of the car image; for example 2000 − (300 + 500) = 1200. At 0 or below, as before
     * layout, the layout's height stays.
     */
    private fun setupBottomSheet() {
        if (activity == null || bottomSheetSetUp) {
            return
        }
        bottomSheetSetUp = true
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetCl)

        val sheetHeight = binding.root.height - (binding.carIv.y.toInt() + binding.carIv.height)
        if (sheetHeight > 0) {
            binding.bottomSheetCl.layoutParams.height = sheetHeight
        }

        // Recomputed on every layout change of the date line. For example, root 2000, line at y
        // 900 with height 50 and a margin of 32 give a peek height of 1018.
        binding.lastMillageUpdateTv.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val peekHeight = binding.root.height - (binding.lastMillageUpdateTv.y.toInt() + binding.lastMillageUpdateTv.height
                    + resources.getDimensionPixelSize(R.dimen.margin_std))
            if (peekHeight > 0) {
                bottomSheetBehavior.peekHeight = peekHeight
            }
        }

        updateSheetLayout(bottomSheetBehavior)

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Only the empty-state images move, so nothing is done unless one of the empty
                // groups is visible.
                if (binding.emptySpendingHistoryGroup.visibility != View.VISIBLE
                    && binding.emptyRemindersGroup.visibility != View.VISIBLE) {
                    return
                }
                val set = ConstraintSet()
                set.clone(binding.bottomSheetCl)
                // slideOffset runs from 0 when collapsed to 1 when expanded, so the bias goes from
                // 0 to 0.5, matching updateSheetLayout's end values; halfway, 0.5 gives 0.25.
                val bias = slideOffset / 2
                if (bias <= 0.5f) {
                    set.setVerticalBias(binding.emptySpendingHistoryIv.id, bias)
                    set.setVerticalBias(binding.emptyRemindersIv.id, bias)
                    set.applyTo(binding.bottomSheetCl)
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING) {
                    // Scroll the visible list back to its top while the sheet moves
                    if (binding.tabsTl.selectedTabPosition == 0) {
                        if ((spendingAdapter?.currentList?.size ?: 0) > 0) {
                            val manager = binding.spendingHistoryRv.layoutManager as? LinearLayoutManager
                            // findFirstCompletelyVisibleItemPosition also returns -1 when no row
                            // is fully visible, which also leads to a scroll to position 0.
                            if (manager?.findFirstCompletelyVisibleItemPosition() != 0) {
                                binding.spendingHistoryRv.scrollToPosition(0)
                            }
                        }
                    }
                    if (binding.tabsTl.selectedTabPosition == 1) {
                        if ((remindersAdapter?.items?.size ?: 0) > 0) {
                            val manager = binding.remindersRv.layoutManager as? LinearLayoutManager
                            if (manager?.findFirstCompletelyVisibleItemPosition() != 0) {
                                binding.remindersRv.scrollToPosition(0)
                            }
                        }
                    }
                }
            }
        })

        // Position 0 is expenses and position 1 reminders. Reselecting or leaving a tab does
        // nothing.
        binding.tabsTl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (activity == null) {
                    return
                }
                updateSheetLayout(bottomSheetBehavior)
                when (tab.position) {
                    0 -> {
                        binding.tabsTl.setTabTextColors(Color.WHITE, ContextCompat.getColor(binding.bottomSheetCl.context, R.color.colorOrangeSecondary))
                        // Expenses animates white to grey and then restores the tabs_bg drawable;
                        // reminders animates grey to white and keeps that tint.
                        animateTabBackground(Color.WHITE, ContextCompat.getColor(requireContext(), R.color.colorMenuGrey), true)
                        binding.tabsBackgroundV.setBackgroundColor(Color.WHITE)
                        binding.tabsBackgroundV.alpha = 0.1f
                        updateSpendingVisibility()
                        if (!skipTabEvent) {
                            analytics.sendEvent(DashboardTabExpensesEvent(contentViewModel.getCurrentCar()?.id ?: 0L))
                        }
                    }
                    1 -> {
                        binding.tabsTl.setTabTextColors(Color.BLACK, ContextCompat.getColor(binding.bottomSheetCl.context, R.color.colorOrangeSecondary))
                        animateTabBackground(ContextCompat.getColor(requireContext(), R.color.colorMenuGrey), Color.WHITE, false)
                        binding.tabsBackgroundV.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorGrey530))
                        binding.tabsBackgroundV.alpha = 1.0f
                        updateRemindersVisibility()
                        if (!skipTabEvent) {
                            analytics.sendEvent(DashboardTabRemindersEvent(contentViewModel.getCurrentCar()?.id ?: 0L))
                        }
                    }
                }
            }
        })

        // Selecting the start tab through code must not send tab analytics, so events stay off
        // until the selection below is done.
        skipTabEvent = true
        // With 2 tabs, a value of 3 selects tab 0, while a value of 2 passes this check and
        // getTabAt(2) returns null, so the selection stays as it was.
        if (getActiveTab() > binding.tabsTl.tabCount) {
            binding.tabsTl.getTabAt(0)?.select()
        } else {
            binding.tabsTl.getTabAt(getActiveTab())?.select()
            // When tab 0 is already selected, select() only reports a reselect, which does nothing
            // here, so the expense list is refreshed directly.
            if (getActiveTab() == 0) {
                updateSpendingVisibility()
            }
        }
        arguments?.remove("active_tab")
        skipTabEvent = false

        setupInsets(binding.root)

        // The 50 ms delay lets the sheet changes above reach layout first; it is posted on a new
        // main-thread Handler rather than on `handler`, and refreshMillageState returns early
        // without an activity.
        Handler(Looper.getMainLooper()).postDelayed({ refreshMillageState() }, 50)
    }

    /**
     * selectedCar null means the current car, and then only the cancel and save paths also send
     * odometer analytics. shouldShowPopup is turned off while the dialog is open and back on by
     * either button.
     */
    internal fun showMillageDialogFor(selectedCar: Car?, fromUpdateAction: Boolean) {
        if (activity == null) {
            return
        }
        val car = selectedCar ?: contentViewModel.getCurrentCar()

        val dialog = MileageDialogFragment.newInstance(
            mileage = car?.mileage,
            lastUpdate = car?.mileageUpdatedAt ?: 0L,
            units = contentViewModel.getDistanceUnits(),
            isCarSelected = selectedCar != null,
            isUpdateAction = fromUpdateAction,
            listener = object : MileageDialogFragment.Listener {
                override fun onCancel() {
                    shouldShowPopup = true
                    if (selectedCar == null) {
                        mainListener?.notificationEvents()
                        analytics.sendEvent(DashboardOdometerCancel())
                    }
                }

                override fun onSave(millage: String) {
                    shouldShowPopup = true
                    if (selectedCar == null) {
                        mainListener?.notificationEvents()
                        // Example: with history (date 100, 5000) and (date 200, 5200), an input of
                        // 5100 is compared with 5200 from date 200 and counts as MileageDecrease.
                        // With no history the input is compared with itself and counts as an
                        // increase.
                        var lastMillage = millage.parseIntOrZero()
                        var lastDate = System.currentTimeMillis()
                        if (contentViewModel.getMillageHistory().isNotEmpty()) {
                            val history = contentViewModel.getMillageHistory().sortedByDescending { it.date }
                            lastMillage = history[0].mileage
                            lastDate = history[0].date
                        }
                        val change: MileageChange = if (millage.parseIntOrZero() < lastMillage) {
                            MileageDecrease(millage.parseIntOrZero(), lastMillage, lastDate)
                        } else {
                            MileageIncrease(millage.parseIntOrZero(), lastMillage, lastDate)
                        }
                        analytics.sendEvent(MileageEvent(change, contentViewModel.getCurrentCar()?.id ?: 0L))
                    }
                    if (fromUpdateAction) {
                        analytics.sendEvent(MileageUpdPopupClickEvent())
                    }
                    // Only a parsed value above 0 is saved, against the selected car or else the
                    // current one.
                    if (!millage.isBlank() && millage.parseIntOrZero() > 0) {
                        contentViewModel.updateMillage(
                            millage.parseIntOrZero(),
                            selectedCar ?: contentViewModel.getCurrentCar()!!,
                            selectedCar != null
                        )
                    }
                }
            })
        millageDialog = dialog
        millageDialog?.isCancelable = true
        // Set before showing, so notifications that arrive while the dialog is up are only stored
        // by carObserver.
        shouldShowPopup = false
        millageDialog?.show(childFragmentManager, "millage")
        // Marks the popup as shown for the view model, so later checks of isPopupShown in
        // pendingAction can skip the welcome-back and mileage dialogs.
        contentViewModel.markPopupShown()
        if (fromUpdateAction) {
            analytics.sendEvent(MileageUpdatePopupEvent())
        } else {
            analytics.sendEvent(MileageDialogScreenEvent())
        }
    }

    /**
     * Null mileage shows "0"; the units come from the label bindMillageInfo last set, which the
     * update observer refreshes just before this call.
     */
    private fun showMillageUpdatedToast(car: Car) {
        if (activity == null) {
            return
        }
        val mileage = car.mileage?.toString() ?: "0"
        val units = binding.millageUnitsTv.text.toString()
        val message = String.format(getString(R.string.toast_millage_updated_message), "$mileage $units")
        CustomToast(requireContext())
            .build(getString(R.string.toast_update_successfull_title), message, R.drawable.ic_odometer)
            .show()
    }

    /**
     * Requires a visible sheet and hides all expense views first. Reminders then show one of three
     * states: loading hides everything, rows show the list with its buttons, and an empty list
     * shows the empty group and the add button. Nested scrolling is on only for the visible list,
     * so the sheet's drag follows that list.
     */
    private fun updateRemindersVisibility() {
        if (activity == null) {
            return
        }
        if (binding.bottomSheetCl.visibility != View.VISIBLE) {
            return
        }
        binding.emptySpendingHistoryGroup.visibility = View.GONE
        binding.addExpenseB.visibility = View.GONE
        binding.addExpenseListB.visibility = View.GONE
        binding.spendingHistoryRv.visibility = View.GONE
        binding.viewAllSpendingHistoryB.visibility = View.GONE
        if (remindersLoading) {
            binding.emptyRemindersGroup.visibility = View.GONE
            binding.remindersRv.visibility = View.GONE
            binding.addReminderListB.visibility = View.GONE
            binding.viewAllRemindersB.visibility = View.GONE
        } else if ((remindersAdapter?.itemCount ?: 0) > 0) {
            binding.emptyRemindersGroup.visibility = View.GONE
            binding.addReminderB.visibility = View.GONE
            binding.spendingHistoryRv.isNestedScrollingEnabled = false
            binding.remindersRv.isNestedScrollingEnabled = true
            binding.remindersRv.visibility = View.VISIBLE
            binding.addReminderListB.visibility = View.VISIBLE
            binding.viewAllRemindersB.visibility = View.VISIBLE
        } else {
            binding.emptyRemindersGroup.visibility = View.VISIBLE
            binding.addReminderB.visibility = View.VISIBLE
            binding.remindersRv.visibility = View.GONE
            binding.addReminderListB.visibility = View.GONE
            binding.viewAllRemindersB.visibility = View.GONE
        }
    }

    /**
     * Same pattern as the reminders method: while loading, all expense views are hidden. Once
     * loaded, either the list with its buttons or the empty group with the add button shows, and
     * the sheet is asked for a new layout to fit the change.
     */
    fun updateSpendingVisibility() {
        if (activity == null) {
            return
        }
        if (binding.bottomSheetCl.visibility != View.VISIBLE) {
            return
        }
        binding.remindersRv.visibility = View.GONE
        binding.emptyRemindersGroup.visibility = View.GONE
        binding.addReminderB.visibility = View.GONE
        binding.addReminderListB.visibility = View.GONE
        binding.viewAllRemindersB.visibility = View.GONE
        binding.addExpenseB.visibility = View.VISIBLE
        if (!spendingLoading) {
            if ((spendingAdapter?.itemCount ?: 0) > 0) {
                binding.emptySpendingHistoryGroup.visibility = View.GONE
                binding.addExpenseB.visibility = View.GONE
                binding.viewAllSpendingHistoryB.visibility = View.VISIBLE
                binding.addExpenseListB.visibility = View.VISIBLE
                binding.spendingHistoryRv.visibility = View.VISIBLE
                binding.spendingHistoryRv.isNestedScrollingEnabled = true
                binding.remindersRv.isNestedScrollingEnabled = false
                binding.bottomSheetCl.requestLayout()
            } else {
                binding.emptySpendingHistoryGroup.visibility = View.VISIBLE
                binding.addExpenseB.visibility = View.VISIBLE
                binding.addExpenseListB.visibility = View.GONE
                binding.viewAllSpendingHistoryB.visibility = View.GONE
                binding.bottomSheetCl.requestLayout()
            }
        } else {
            binding.emptySpendingHistoryGroup.visibility = View.GONE
            binding.addExpenseB.visibility = View.GONE
            binding.addExpenseListB.visibility = View.GONE
            binding.viewAllSpendingHistoryB.visibility = View.GONE
        }
    }

    /**
     * markPopupShown is called right after the dialog opens; closing it marks again unless the
     * user chose to go to expenses, which opens the add-expense screen.
     */
    private fun showWelcomeBackDialog() {
        var openedExpenses = false
        DialogFactory.createTwoButtonDialog(
            context = requireContext(),
            title = getString(R.string.welcome_back_user_title),
            message = getString(R.string.welcome_back_user_description),
            imageId = R.drawable.ic_coffeehand,
            firstButtonText = getString(R.string.cancel),
            secondButtonText = getString(R.string.go_to_expenses_popup_right_button),
            onSecondButtonClick = {
                analytics.sendEvent(WelcomeBackPopupClickEvent())
                mainListener?.openAddExpense()
                openedExpenses = true
            },
            onDialogClose = {
                if (!openedExpenses) {
                    contentViewModel.markPopupShown()
                }
            }
        ).show()

        analytics.sendEvent(WelcomeBackPopupEvent())
        contentViewModel.markPopupShown()
    }

    /**
     * The badge shows the sum of unread notifications and messages. The bell animation loads from
     * the asset in the background, and the listener puts it on the button and plays it once it is
     * ready.
     */
    private fun showNotificationBell() {
        binding.notificationsCenterBadgeTv.text = (contentViewModel.getUnreadNotificationsCount() + contentViewModel.getUnreadMessagesCount()).toString()
        binding.notificationsCenterBadgeTv.visibility = View.VISIBLE
        binding.notificationsCenterB.setBackgroundResource(R.drawable.button_round_rectangle_bg)

        val bellDrawable = LottieDrawable()
        LottieCompositionFactory.fromAsset(requireContext(), "notification_bell.json").addListener { composition ->
            bellDrawable.setComposition(composition)
            binding.notificationsCenterB.setImageDrawable(bellDrawable)
            playLottieAnimation(bellDrawable)
        }
    }

    /**
     * The action opens the login screen; the message may wrap to 5 lines and the action to 2
     * within a capped width.
     */
    private fun showLoginSnackbar() {
        val snackbar = Snackbar.make(binding.root, getString(R.string.need_login_toast_description), Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(getString(R.string.login)) { onLoginClick(it) }
        val messageTextView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        messageTextView.maxLines = 5
        val actionTextView = snackbar.view.findViewById<TextView>(R.id.snackbar_action)
        actionTextView.maxLines = 2
        actionTextView.maxWidth = snackbar.view.resources.getDimensionPixelSize(R.dimen.margin_6_75x)
        snackbar.setActionTextColor(ContextCompat.getColor(snackbar.view.context, R.color.colorAccent))
        snackbar.setBackgroundTint(ContextCompat.getColor(snackbar.view.context, R.color.colorGrey75))
        // The snackbar is shown with LENGTH_INDEFINITE, and AutoDismissCallback dismisses it 7000
        // ms after it appears.
        snackbar.duration = Snackbar.LENGTH_INDEFINITE
        snackbar.addCallback(AutoDismissCallback(snackbar))
        snackbar.setTextColor(ContextCompat.getColor(snackbar.view.context, R.color.colorGrey530))
        snackbar.show()
        analytics.sendEvent(ToastLoginViewEvent())
    }

    private fun onLoginClick(it: View) {
        mainListener?.openLogin()
        analytics.sendEvent(ToastLoginClickEvent())
    }

    // Dismisses the snackbar seven seconds after it has been shown
    class AutoDismissCallback(private val snackbar: Snackbar) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        /**
         * onShown is called once the bar is on screen, so the seven seconds count from then; the
         * dismiss is posted on its own main-thread Handler.
         */
        override fun onShown(transientBottomBar: Snackbar?) {
            super.onShown(transientBottomBar)
            Handler(Looper.getMainLooper()).postDelayed({ snackbar.dismiss() }, 7000)
        }
    }

    // The screen's retry action, run by the connection error state
    private var retryListener: RetryListener? = null

    /**
     * Until observeViewModel sets it, the listener is null and the error state's retry does
     * nothing.
     */
    private fun setRetryAction(listener: RetryListener) {
        retryListener = listener
    }

    private fun showConnectionError() = showErrorState { retryListener?.onRetry() }

    // The dashboard has no toolbar of its own: the previous screen's one is removed.
    private fun setupActivity() = setupToolbar(null)

    // Keeps the content below the status bar; the bottom sheet stays at the bottom.
    private fun setupInsets(root: View) {
        // Only the top padding changes; the insets are returned unconsumed so children still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(view.paddingLeft, statusBar.top, view.paddingRight, view.paddingBottom)
            insets
        }
        // Asks for a new inset pass so the listener also runs when insets were already dispatched
        // to this view.
        ViewCompat.requestApplyInsets(root)
    }

    // The result-state view over the dashboard: the bottom sheet hides while it shows
    private val resultStateHelper = object {
        fun registerContainers(root: ViewGroup) = resultStateViewHelper.attachRootView(root)
        fun onResultState(action: () -> Unit) {
            // Each call replaces the previous callback, so only the last registered action runs.
            resultStateViewHelper.onShownCallback = action
        }
    }
}

// The adapters' lists and the toast's builder under the names the dashboard uses
private val SpendingHistoryAdapter.currentList get() = historyItems

/**
 * Read only by the sheet callback to check whether the reminders list has rows.
 */
private val ReminderAdapter.items get() = reminders

private fun CustomToast.build(title: String?, message: String?, image: Int) = show(title, message, image)

// ViewUtils' click and width helpers as the dashboard calls them
private fun ViewUtils.clickable(onClick: (View) -> Unit, vararg views: View?) =
    setClickListeners(View.OnClickListener { onClick(it) }, *views)

/** The screen width in dp. */
private fun ViewUtils.screenWidth(context: Context): Double =
    getScreenWidth(context) * (DisplayMetrics.DENSITY_DEFAULT.toDouble() / context.resources.displayMetrics.densityDpi)

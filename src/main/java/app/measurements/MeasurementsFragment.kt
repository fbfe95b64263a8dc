/*
 * Shows currency and distance-unit buttons, highlights the user's current choices, and confirms
 * each change through a two-button dialog. onViewCreated registers the observers before
 * setupCurrencyButtons fills the view model's button-to-currency cache and calls fetchDetails. The
 * detail result then leads to either fetchSummary or, with isPending set, fetchCurrentUser. Either
 * user result sets currentUser, fills an empty currency from the view model's country and
 * highlights the matching button. A confirmed currency change goes through updateCurrency, and a
 * success on currencyLiveData retints the buttons and publishes the updated user; onDestroyView
 * dismisses the dialogs and clears the cache.
 */
package app.measurements

import analytics.events.ChangeCurrencyClickEvent
import analytics.events.ChangeCurrencySuccessEvent
import analytics.events.PopupChangeCurrencyEvent
import app.screens.MeasurementsFragment as MeasurementsScreenEvent
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat.getColor
import androidx.core.graphics.BlendModeColorFilterCompat.createBlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat.SRC_ATOP
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.base.BaseScreenFragment
import app.dialog.DialogFactory
import app.model.User
import app.util.countryByCode
import app.util.Loading
import app.util.RequestError
import app.util.Success
import app.util.ViewUtils
import app.util.clipToRoundedOutline
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.FragmentMeasurementsBinding
import de.lanvivex.club.ui.screens.measurements.MeasurementsLsn
import de.lanvivex.club.ui.screens.measurements.MeasurementsVM

class MeasurementsFragment : BaseScreenFragment() {

    private val binding by viewBinding(FragmentMeasurementsBinding::bind)
    /**
     * Set by casting the host activity in onCreateView and cleared in onDestroyView, so the guest
     * dialog's register action does nothing after the view is gone because of the safe call.
     */
    private var listener: MeasurementsLsn? = null

    /**
     * The dialogs are kept in fields so onDestroyView can dismiss them, and so the distance and
     * guest dialogs can check isShowing before building a new one.
     */
    private var distanceUnitDialog: Dialog? = null
    private var guestCurrencyDialog: Dialog? = null
    private var currencyDialog: Dialog? = null
    /**
     * This is a debounce flag, not the dialog's visibility: it is set when a currency dialog opens
     * and reset 250 ms later, so a double tap inside that window opens only one dialog.
     */
    private var currencyDialogShowing = false

    override val contentViewModel: MeasurementsVM by viewModels { viewModelFactory }

    /**
     * Walks the cache and tints only the button whose currency equals currentUser.currency; other
     * buttons are left as they are, so resetting them is the caller's job.
     */
    private fun highlightSelectedCurrency() {
        contentViewModel.cache.forEach {
            val button = it.key
            if (contentViewModel.currentUser.currency == it.value) {
                button.background.colorFilter = createBlendModeColorFilterCompat(
                    getColor(requireContext(), R.color.colorOrangeSecondary),
                    SRC_ATOP
                )
                button.setTextColor(getColor(requireContext(), android.R.color.white))
                button.elevation = resources.getDimension(R.dimen.elevation_7dp)
                // Stopping at the first match means that if two buttons map to the same currency,
                // only the first in the cache's iteration order is lit.
                return
            }
        }
    }

    /**
     * Any value other than "km" counts as miles, so "mi" or an empty string lights milesB and dims
     * kilometersB. Both buttons are restyled on every call, so calling it twice with the same
     * value is harmless.
     */
    private fun highlightDistanceUnit(units: String) {
        val lightButton = if (units == "km") binding.kilometersB else binding.milesB
        val darkButton = if (units == "km") binding.milesB else binding.kilometersB
        lightButton.background.colorFilter = createBlendModeColorFilterCompat(
            getColor(requireContext(), R.color.colorOrangeSecondary),
            SRC_ATOP
        )
        lightButton.setTextColor(getColor(requireContext(), android.R.color.white))
        lightButton.elevation = resources.getDimension(R.dimen.elevation_7dp)
        darkButton.background.colorFilter = createBlendModeColorFilterCompat(
            getColor(requireContext(), R.color.colorGrey530),
            SRC_ATOP
        )
        darkButton.setTextColor(getColor(requireContext(), R.color.colorPrimaryDark))
        darkButton.elevation = resources.getDimension(R.dimen.elevation_0dp)
    }

    // region config
    private fun setupTransition() {
        // Runs before observeViewModel in onViewCreated, so the root is attached before any result
        // can arrive.
        resultStateViewHelper.attachRootView(binding.measurementsRootCl)
    }

    /**
     * Each button maps to the currency of a country code, for example "gb" to that country's
     * currency from countryByCode. The cache must be filled before any result arrives, because the
     * highlight and click code look buttons up in it.
     */
    private fun setupCurrencyButtons() {
        contentViewModel.cache.put(binding.measurementsEurB, "de".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsPoundB, "gb".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsBgnB, "bg".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsCzkB, "cz".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsDkkB, "dk".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsHufB, "hu".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsPlnB, "pl".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsRonB, "ro".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsChfB, "ch".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsNokB, "no".countryByCode().currency)
        contentViewModel.cache.put(binding.measurementsSekB, "se".countryByCode().currency)

        binding.kilometersB.tag = "km"
        binding.milesB.tag = "mi"

        // All buttons, including both distance buttons, start grey; the highlight methods later
        // tint the selected ones.
        ViewUtils.tintBackgrounds(
            R.color.colorGrey530,
            binding.measurementsEurB,
            binding.measurementsPoundB,
            binding.measurementsBgnB,
            binding.measurementsCzkB,
            binding.measurementsDkkB,
            binding.measurementsHufB,
            binding.measurementsPlnB,
            binding.measurementsRonB,
            binding.measurementsChfB,
            binding.measurementsNokB,
            binding.measurementsSekB,
            binding.kilometersB,
            binding.milesB
        )
        // The preloader shown here is hidden by whichever observer receives the next result.
        showPreloader()
        contentViewModel.fetchDetails()
        ViewUtils.setClickListeners({
            // The button is stored on the view model because the currencyLiveData observer reads
            // it later to know which button to highlight.
            contentViewModel.clickedCurrency = it as Button
            // A tap does nothing while the debounce flag is set or when the button's currency
            // already equals the user's, for example tapping the pound button when that currency
            // is already selected.
            if (!currencyDialogShowing && contentViewModel.currentUser.currency != contentViewModel.cache[contentViewModel.clickedCurrency]) {
                currencyDialogShowing = true
                // If the button is missing from the cache, the click event is tracked with an
                // empty currency string.
                analytics.trackEvents(listOf(
                    ChangeCurrencyClickEvent(contentViewModel.cache[contentViewModel.clickedCurrency] ?: ""),
                    PopupChangeCurrencyEvent()
                ))
                // The apply action looks the currency up again at click time; if it is found, the
                // preloader is shown and updateCurrency receives the current isPending value.
                currencyDialog = DialogFactory.createTwoButtonDialog(
                    requireContext(),
                    getString(R.string.measurements_currency_title),
                    getString(R.string.measurements_currency_message),
                    R.drawable.ic_currency_converter,
                    getString(R.string.measurements_cancel_button_title),
                    getString(R.string.measurements_apply_button_title),
                    onSecondButtonClick = {
                        contentViewModel.cache[contentViewModel.clickedCurrency]
                            ?.let { currency ->
                                showPreloader()
                                contentViewModel.updateCurrency(currency, contentViewModel.isPending)
                            }
                    }
                )
                currencyDialog?.show()
                // Debounce: block another dialog for a short moment
                Handler().postDelayed({
                    currencyDialogShowing = false
                }, 250)
            }
        },
            binding.measurementsEurB,
            binding.measurementsPoundB,
            binding.measurementsBgnB,
            binding.measurementsCzkB,
            binding.measurementsDkkB,
            binding.measurementsHufB,
            binding.measurementsPlnB,
            binding.measurementsRonB,
            binding.measurementsChfB,
            binding.measurementsNokB,
            binding.measurementsSekB)

        // The distance buttons open a dialog only when the tapped unit differs from
        // contentViewModel.units. Applying sets units and the highlight locally, with no request
        // made here.
        binding.kilometersB.setOnClickListener {
            if (contentViewModel.units != "km") {
                showDistanceUnitDialog("km")
            }
        }

        binding.milesB.setOnClickListener {
            if (contentViewModel.units != "mi") {
                showDistanceUnitDialog("mi")
            }
        }
    }

    private fun observeViewModel() {
        // Only Success updates the user and Loading resets the activity UI, but every emission,
        // errors included, hides the preloader.
        contentViewModel.summaryLiveData.observe(viewLifecycleOwner, Observer { response ->
            if (response is Success<*>) {
                contentViewModel.apply {
                    // The payload is cast to User unchecked, so any other Success data type throws
                    // ClassCastException here.
                    currentUser = response.data as User
                    // Inside apply, `country` is the view model's country code. An empty user
                    // currency is filled from that country's currency in the registry.
                    if (contentViewModel.currentUser.currency.isEmpty()) {
                        currentUser.currency = country.countryByCode().currency
                    }
                    highlightSelectedCurrency()
                }
            }
            if (response is Loading) {
                resetActivityUi()
            }
            hidePreloader(binding.measurementsRootCl)
        })

        // A null user is skipped, but the preloader is still hidden.
        contentViewModel.userLiveData.observe(viewLifecycleOwner, Observer { user ->
            user?.let {
                contentViewModel.currentUser = it
                // When the currency is empty, it is filled from the view model's country and
                // pushed back with publishUser, so later readers see the filled value.
                if (contentViewModel.currentUser.currency.isEmpty()) {
                    contentViewModel.currentUser.currency = contentViewModel.country.countryByCode().currency
                    contentViewModel.publishUser(contentViewModel.currentUser)
                }
                highlightSelectedCurrency()
                // On this path the currency buttons get a handler that opens the guest
                // registration dialog instead of the change-currency flow.
                ViewUtils.setClickListeners({
                    showGuestCurrencyDialog()
                }, binding.measurementsEurB,
                    binding.measurementsPoundB,
                    binding.measurementsBgnB,
                    binding.measurementsCzkB,
                    binding.measurementsDkkB,
                    binding.measurementsHufB,
                    binding.measurementsPlnB,
                    binding.measurementsRonB,
                    binding.measurementsChfB,
                    binding.measurementsNokB,
                    binding.measurementsSekB)
            }
            hidePreloader(binding.measurementsRootCl)
        })

        // Loading and other states are ignored. Success with true fetches the summary, and false
        // marks the user as pending and fetches the current user; either way the distance
        // highlight comes from resolveUnits.
        contentViewModel.detailLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Success<Boolean> -> {
                    if (it.data) {
                        contentViewModel.fetchSummary()
                    } else {
                        // isPending is set before fetchCurrentUser, and it is passed on later to
                        // updateCurrency when a currency is applied.
                        contentViewModel.isPending = true
                        contentViewModel.fetchCurrentUser()
                    }
                    highlightDistanceUnit(contentViewModel.resolveUnits())
                }
                is RequestError -> {
                    // On error the error state replaces the content, and the preloader is hidden
                    // here because no further fetch follows.
                    showErrorState {}
                    hidePreloader(binding.measurementsRootCl)
                }
                else -> {}
            }
        })

        contentViewModel.currencyLiveData.observe(viewLifecycleOwner, Observer {
            when(it) {
                is Success<Boolean> -> {
                    // The eleven currency buttons are first reset to grey, black text and zero
                    // elevation, so only the newly applied button stays highlighted.
                    ViewUtils.tintBackgrounds(
                        R.color.colorGrey530,
                        binding.measurementsEurB,
                        binding.measurementsPoundB,
                        binding.measurementsBgnB,
                        binding.measurementsCzkB,
                        binding.measurementsDkkB,
                        binding.measurementsHufB,
                        binding.measurementsPlnB,
                        binding.measurementsRonB,
                        binding.measurementsChfB,
                        binding.measurementsNokB,
                        binding.measurementsSekB)
                    ViewUtils.tintButtonText(
                        android.R.color.black,
                        binding.measurementsEurB,
                        binding.measurementsPoundB,
                        binding.measurementsBgnB,
                        binding.measurementsCzkB,
                        binding.measurementsDkkB,
                        binding.measurementsHufB,
                        binding.measurementsPlnB,
                        binding.measurementsRonB,
                        binding.measurementsChfB,
                        binding.measurementsNokB,
                        binding.measurementsSekB
                    )
                    ViewUtils.setViewsElevation(R.dimen.elevation_0dp,
                        binding.measurementsEurB,
                        binding.measurementsPoundB,
                        binding.measurementsBgnB,
                        binding.measurementsCzkB,
                        binding.measurementsDkkB,
                        binding.measurementsHufB,
                        binding.measurementsPlnB,
                        binding.measurementsRonB,
                        binding.measurementsChfB,
                        binding.measurementsNokB,
                        binding.measurementsSekB)
                    // Relies on clickedCurrency having been set by the click that started this
                    // update.
                    contentViewModel.clickedCurrency.background.colorFilter = createBlendModeColorFilterCompat(
                        getColor(
                            requireContext(),
                            R.color.colorOrangeSecondary
                        ), SRC_ATOP
                    )
                    contentViewModel.clickedCurrency.setTextColor(getColor(requireContext(), android.R.color.white))
                    contentViewModel.clickedCurrency.elevation = resources.getDimension(R.dimen.elevation_7dp)

                    // The user's currency is changed only after the server reports success, then
                    // published and tracked; a button missing from the cache skips this step.
                    contentViewModel.cache[contentViewModel.clickedCurrency]?.let { currency ->
                        contentViewModel.currentUser.currency = currency
                        contentViewModel.publishUser(contentViewModel.currentUser)
                        analytics.trackEvent(ChangeCurrencySuccessEvent(currency))
                    }
                }
                else -> {}
            }
            // Errors are handled outside the when block, and the preloader is hidden for every
            // state.
            if (it is RequestError) {
                showErrorState {}
            }
            hidePreloader(binding.measurementsRootCl)
        })
    }

    private fun showDistanceUnitDialog(units: String) {
        // A new dialog is built only when none exists or the last one is closed, so repeated taps
        // do not stack dialogs; the tapped unit is captured by the apply lambda.
        if (distanceUnitDialog == null || distanceUnitDialog?.isShowing != true) {
            distanceUnitDialog = DialogFactory.createTwoButtonDialog(
                requireContext(),
                resources.getString(R.string.measurement_change_distance_unit_popup_title),
                resources.getString(R.string.measurement_change_distance_unit_popup_text),
                R.drawable.ic_converter_km_to_mil,
                resources.getString(R.string.cancel),
                resources.getString(R.string.measurement_popup_change_currency_apply),
                onSecondButtonClick = {
                    contentViewModel.units = units
                    highlightDistanceUnit(units)
                }
            )
            distanceUnitDialog?.show()
        }
    }

    private fun showGuestCurrencyDialog() {
        // Uses the same check as the distance dialog; the register button forwards to the host
        // activity through the listener.
        if (guestCurrencyDialog == null || guestCurrencyDialog?.isShowing != true) {
            guestCurrencyDialog = DialogFactory.createTwoButtonDialog(
                requireContext(),
                resources.getString(R.string.measurements_popup_change_currency_for_guest_title),
                resources.getString(R.string.measurement_popup_change_currency_for_guest_text),
                R.drawable.ic_currency_converter,
                resources.getString(R.string.cancel),
                resources.getString(R.string.register),
                onSecondButtonClick = {
                    listener?.onRegisterClicked()
                }
            )
            guestCurrencyDialog?.show()
        }
    }
    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws ClassCastException if the host activity does not implement MeasurementsLsn.
        listener = activity as MeasurementsLsn
        return inflater.inflate(R.layout.fragment_measurements, container, false)
    }

    override fun onDestroyView() {
        // The dialogs are dismissed and their fields nulled so none outlives the view.
        listener = null
        distanceUnitDialog?.dismiss()
        distanceUnitDialog = null
        guestCurrencyDialog?.dismiss()
        guestCurrencyDialog = null
        currencyDialog?.dismiss()
        currencyDialog = null
        // The cache holds button views from this binding, so it is cleared here and refilled by
        // setupCurrencyButtons when the next view is created.
        contentViewModel.cache.clear()
        contentViewModel.let {
            it.userLiveData.removeObservers(this)
            it.detailLiveData.removeObservers(this)
            it.summaryLiveData.removeObservers(this)
            it.currencyLiveData.removeObservers(this)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setupToolbar(binding.toolbar)
        binding.toolbar.clipToRoundedOutline()
        // The root starts hidden; every observer passes it to hidePreloader when a result arrives.
        binding.measurementsRootCl.visibility = View.GONE
        showBackButton()

        setupTransition()
        // Observers are registered before setupCurrencyButtons calls fetchDetails, so the first
        // detail result has a receiver.
        observeViewModel()

        setupCurrencyButtons()
        analytics.trackEvent(MeasurementsScreenEvent())
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the view model.
         */
        fun newInstance() = MeasurementsFragment()
    }
}

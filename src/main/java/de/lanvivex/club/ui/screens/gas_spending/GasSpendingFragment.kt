/*
 * Drives a form for recording a fuel purchase in three modes (add, edit, repeat) and hands the
 * result to a view model and to an upload service reached through the host activity. setupViews
 * reads the arguments, sets the mode and starts loadData; the observers in observeViewModel then
 * chain the loads: the settings result triggers the car and last-spending loads, the car result
 * binds the form or restores saved state, and a mileage-check result triggers the save. The
 * volume, total and price-per-unit fields recalculate one another while typing, steered by
 * calcMode, which each field's focus listener sets, and by the shared updatingFields flag that
 * keeps programmatic edits from echoing back. Photos live in a PhotoAdapter, are added through a
 * permission-gated picker and removed after a confirm dialog. Form state survives recreation
 * through onSaveInstanceState and restoreArguments.
 */
package de.lanvivex.club.ui.screens.gas_spending

import android.Manifest
import android.app.Dialog
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText

import de.lanvivex.club.R
import app.binding.FragmentGasSpendingBinding
import de.lanvivex.club.ui.dialogs.ImagePicker
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.utils.activityresult.ImagePickerResultLauncher
import de.lanvivex.club.ui.utils.lifecycle.PermissionRequestHelperImpl

import app.club.adapters.PhotoAdapter

import app.base.BaseScreenFragment

import app.datechoice.DateChoiceDialogFragment

import eventparams.FuelExpenseParams
import actions.MileageAction as MileageParams

import events.FuelExpenseAdded
import analytics.events.FuelExpenseDuplicateEvent
import analytics.events.FuelExpensePhotoAdded
import analytics.events.FuelExpensePhotoDeleted
import analytics.events.MileageEvent
import analytics.events.PopupDeletePhoto

import app.model.Car
import app.model.GasSpending
import app.model.DraveFen
import app.model.File

import permissions.PermissionRequestHelper

import app.dialog.CustomToast
import app.dialog.DialogFactory as DialogBuilder

import app.screens.GasSpendingFragment as GasSpendingScreenOpened

import app.util.RequestError
import app.util.Loading
import app.util.Success
import app.util.ViewUtils
import app.util.addDecimalPlacesFilter
import app.util.clipToRoundedOutline as applyShadow
import app.util.formatNumber
import app.util.hideKeyboard
import app.util.getTextString
import app.util.currencySymbolFor
import app.util.formatTimestampGerman
import app.util.parseDoubleOrZero
import app.util.parseIntOrZero
import app.util.truncateWithEllipsis

/**
 * Also serves as the listener of the date dialog it opens, so a picked date comes back through
 * onDateSelected.
 */
class GasSpendingFragment : BaseScreenFragment(), DateChoiceDialogFragment.Listener {
    companion object {
        /**
         * Builds the argument bundle under the keys that consumeItemArgument and getScreenMode
         * read back. The mode is stored as its ordinal, so reordering ScreenMode changes how
         * existing bundles and saved states are read.
         */
        fun createArguments(
            gasSpending: GasSpending,
            modeScreen: ScreenMode
        ): Bundle {
            return Bundle().apply {
                putParcelable("gas_spending_item_argument", gasSpending)
                putInt("mode_screen_gas_spending", modeScreen.ordinal)
            }
        }

        /**
         * Returns a fragment with no arguments, which getScreenMode then treats as add mode
         * because it falls back to MODE_ADD_GAS_SPENDING.
         */
        fun newInstance(): GasSpendingFragment {
            return GasSpendingFragment()
        }
    }

    /**
     * Stored and restored by ordinal in bundles, so the declaration order is part of the saved
     * format; MODE_ADD_GAS_SPENDING is ordinal 0 and is what a missing key yields.
     */
    enum class ScreenMode {
        MODE_ADD_GAS_SPENDING,
        MODE_EDIT_GAS_SPENDING,
        MODE_REPEAT_GAS_SPENDING
    }

    private val binding by viewBinding(FragmentGasSpendingBinding::bind)

    /**
     * Set from the activity in onCreateView and cleared in onDestroyView; every call through it is
     * null-safe, so callbacks arriving after the view is gone are dropped.
     */
    private var listener: GasSpendingLsn? = null

    /**
     * Created in setupPhotos; it owns the photo list that is uploaded with the spending and saved
     * in the instance state.
     */
    internal var photosAdapter: PhotoAdapter? = null

    /**
     * Debounce flag for the date field: set when the dialog is opened and cleared 250 ms later.
     */
    private var dateDialogShown = false

    /**
     * Kept so that showDeletePhotoDialog can refuse to stack a second confirm dialog on one that
     * is still showing.
     */
    private var confirmDialog: Dialog? = null

    /**
     * True from the picker launch until onResume, so requestPhotoPermissions refuses to start a
     * second picker in between.
     */
    private var pickingImage: Boolean = false

    /**
     * Set just before a watcher or bindFormFields writes into one of the price fields; the watcher
     * of the written field sees it, resets it to false and skips its own recalculation, which
     * stops the three fields from rewriting each other in a loop.
     */
    private var updatingFields: Boolean = false

    /**
     * Set only by the focus listeners of the three price fields and read only by their text
     * watchers; losing focus resets it to EMPTY_CALC_MODE, so text set while no price field has
     * focus recalculates nothing.
     */
    private var calcMode = CalcMode.EMPTY_CALC_MODE

    // Decides which of the total, volume and price fields is recalculated while typing
    private enum class CalcMode {
        EMPTY_CALC_MODE,
        CLEANING_LITERS_PRICE_FIELDS,
        CALC_PRICE_PER_LITER,
        CALC_LITERS_VOLUME,
        CALC_TOTAL_PRICE
    }

    override val contentViewModel by viewModels<GasSpendingVM> { viewModelFactory }

    /**
     * Registered at construction time, as activity result launchers must be; a picked image is
     * handed to uploadPhoto together with the picker's flag for deleting the source afterwards.
     */
    private val imagePickerLauncher =
        ImagePickerResultLauncher(this) { imageUri, deleteAfter ->
            uploadPhoto(imageUri, deleteAfter)
        }

    private val permissionHelper: PermissionRequestHelper = PermissionRequestHelperImpl(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast requires the host activity to implement GasSpendingLsn; any other host fails
        // here with a ClassCastException.
        listener = activity as GasSpendingLsn

        return inflater.inflate(R.layout.fragment_gas_spending, container, false)
    }

    override fun onDestroyView() {
        listener = null

        // Removes the observers owned by this fragment for each stream and resets saveResult to
        // null before the view is torn down.
        contentViewModel.addResult.removeObservers(this)

        contentViewModel.updateResult.removeObservers(this)

        contentViewModel.gasSpendingData.removeObservers(this)

        contentViewModel.lastSpendingData.removeObservers(this)

        contentViewModel.carData.removeObservers(this)

        contentViewModel.settingsCheck.removeObservers(this)

        contentViewModel.categoriesData.removeObservers(this)

        contentViewModel.currencyData.removeObservers(this)

        contentViewModel.saveResult.value = null

        super.onDestroyView()
    }

    override fun onCancel() {
    }

    override fun onResume() {
        super.onResume()
        // The picker has returned, or the screen was shown without one, so photo adding is allowed
        // again.
        pickingImage = false
    }

    override fun onDateSelected(date: String) {
        // Receives the date string from the date dialog and writes it into the date field
        // unchanged.
        binding.gasspendingDateTiet.setText(date)
    }

    /**
     * Adds the photo to the adapter at once as a local file with no url, sends the analytics event
     * with the car's server id (0 when no car is loaded), then passes the uri and the adapter's
     * full photo list to the upload service obtained from the activity.
     */
    private fun uploadPhoto(uri: Uri, deleteAfter: Boolean) {
        photosAdapter?.addPhoto(
            File(
                localPath = uri.toString(),
                url = null
            )
        )

        val car: Car? = contentViewModel.car
        val carId = car?.serverId ?: 0L

        sharedAnalytics.sendEvent(
            FuelExpensePhotoAdded(
                carId
            )
        )

        listener?.let { uploader ->
            val service = uploader.withUploadService { upload ->
                upload.uploadPhoto(
                    uri,
                    photosAdapter?.photos ?: ArrayList(),
                    deleteAfter
                )
            }

            service?.uploadPhoto(
                uri,
                photosAdapter?.photos ?: ArrayList(),
                deleteAfter
            )
        }
        // Scrolls the photo strip back to its start and focuses it so the user sees the strip
        // after picking.
        binding.gasspendingPhotosRv.smoothScrollToPosition(0)
        binding.gasspendingPhotosRv.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The car is saved so that the car observer can compare it with the reloaded car and
        // decide whether the restored form still belongs to it.
        outState.putParcelable("main_car", contentViewModel.car)
        // Copies the current field values into contentViewModel.gasSpending before it is parceled;
        // this may also send the mileage analytics event, as fillItemFromForm does on every call.
        fillItemFromForm()
        outState.putParcelable(
            "gas_spending_item_argument",
            contentViewModel.gasSpending
        )
        outState.putInt(
            "mode_screen_gas_spending",
            contentViewModel.screenMode.ordinal
        )
        outState.putBoolean("isExpanded", contentViewModel.isExpanded)
        // The photo list is cast to ArrayList because putParcelableArrayList only accepts that
        // type.
        photosAdapter?.photos?.let { photos ->
            outState.putParcelableArrayList(
                "photos",
                photos as ArrayList<File>
            )
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.gasspendingToolbar)
        // The scroll view stays hidden until an observer calls showContent once data has arrived.
        binding.gasspendingSv.visibility = View.GONE
        showBackButton()
        binding.gasspendingToolbar.applyShadow()
        // Observers are registered before setupViews, which is where loadData starts the loading
        // chain.
        observeViewModel(savedInstanceState)
        setupViews()
        setupMessageHost()
        binding.gasspendingPlusIv.applyShadow(
            resources.getDimension(R.dimen.margin_1_3125x),
            alpha = 0.15f
        )
        // Any touch on the root layout hides the keyboard; returning true consumes the touch.
        binding.gasspendingRootCl.setOnTouchListener { _, _ ->
            activity?.hideKeyboard()
            true
        }

        sharedAnalytics.sendEvent(
            GasSpendingScreenOpened()
        )
    }

    private fun setupMessageHost() {
        messageHost.attach(binding.gasspendingRootFl)
    }

    private fun setupViews() {
        // Tints the copy icon with the accent colour and places it at the start of the copy-data
        // text.
        val drawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_copy_data)
        drawable?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorAccent
                ), BlendModeCompat.SRC_ATOP
            )
        binding.gasspendingCopyDataTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        // The progress state stays until the car or spending observers call showContent.
        showProgress()
        // The item argument is removed as it is read, so it is applied only on the first creation;
        // later calls find nothing and keep the view model's current spending.
        contentViewModel.gasSpending = consumeItemArgument() ?: contentViewModel.gasSpending

        contentViewModel.screenMode = getScreenMode()
        contentViewModel.loadData()

        // Passed to truncateWithEllipsis as the length limit for the three price field hints.
        val fieldsLengthTitleGasSpending =
            12

        var newToolbarTitle = getString(R.string.gasspending_toolbar_title).trim()
        // In edit mode the date and mileage fields get a grey box; bindFormFields later disables
        // them in the same mode.
        if (contentViewModel.screenMode == ScreenMode.MODE_EDIT_GAS_SPENDING) {
            newToolbarTitle = getString(R.string.gasspending_edit_toolbar_title).trim()
            binding.gasspendingDateTil.setBoxBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorGrey530
                )
            )
            binding.gasspendingMileageTil.setBoxBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorGrey530
                )
            )
            binding.gasspendingRootFl.requestFocus()
        }
        binding.gasspendingTitleTv.text = newToolbarTitle

        binding.gasspendingIncludeOrangeLayout.root.setOnClickListener {
            activity?.hideKeyboard()
            listener?.onCarSelectClick(contentViewModel.car)
        }
        // Tapping the date field opens the date dialog bounded from the first of January 2000 to
        // now and prefilled with the field's current text.
        with(binding.gasspendingDateTiet) {
            setOnClickListener {
                // Ignores repeated taps while the date dialog is opening
                if (!dateDialogShown) {
                    dateDialogShown = true
                    val minDate = Calendar.getInstance()
                    minDate.set(Calendar.YEAR, 2000)
                    minDate.set(Calendar.MONTH, Calendar.JANUARY)
                    minDate.set(Calendar.DAY_OF_MONTH, 1)
                    DateChoiceDialogFragment.newInstance(
                        this@GasSpendingFragment,
                        minDate.timeInMillis,
                        Calendar.getInstance().timeInMillis,
                        text?.toString()
                    ).show(childFragmentManager, "date_choice")
                    // Re-enables the tap after 250 ms, so taps that arrive while the dialog is
                    // still opening are ignored.
                    Handler().postDelayed({ dateDialogShown = false }, 250L)
                }
            }
            // Prefills today's date in German day.month.year format; edit mode and restored state
            // later overwrite it with the stored date.
            val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN)
            val currentDate = sdf.format(Calendar.getInstance().time)
            setText(currentDate)
        }

        val carMainModel = contentViewModel.unitSettings

        // The distance suffix is the mile string only when distanceUnit is exactly "mi", otherwise
        // kilometres; volume works the same way with "Gallons".
        binding.gasspendingMileageTil.suffixText = getString(
            if (contentViewModel.distanceUnit == "mi") {
                R.string.ml_units
            } else {
                R.string.km_units
            }
        )
        binding.gasspendingFilledTil.suffixText = getString(
            if (carMainModel?.volumeUnit == "Gallons")
                R.string.gallons_units
            else R.string.liters_units
        )

        binding.gasspendingFilledTil.hint =
            getString(R.string.gasspending_filled_hint).truncateWithEllipsis(fieldsLengthTitleGasSpending)

        binding.gasspendingTotalTil.hint =
            getString(R.string.gasspending_total_hint).truncateWithEllipsis(fieldsLengthTitleGasSpending)
        binding.gasspendingPriceTil.hint =
            getString(R.string.gasspending_price_hint).truncateWithEllipsis(fieldsLengthTitleGasSpending)

        // Installs the input filters, the three price watchers and the focus listeners that set
        // calcMode.
        setupTextWatchers()

        binding.gasspendingSaveBtn.setOnClickListener { onSubmitClick() }

        ViewUtils.setClickListener(
            View.OnClickListener { onCopyDataClick() },
            binding.gasspendingCopyDataTv
        )

        // The show-more link reveals the optional station, note and photo section and moves focus
        // to the station name field.
        binding.gasspendingShowMoreTv.setOnClickListener {
            collapseLayout()
            binding.gasspendingStationNameTiet.requestFocus()
        }
        // The optional section is opened when the caller asked for it, when it was already open
        // before, or when the spending already has a station name, location, note or photos.
        if (isExpandedArgument() || contentViewModel.isExpanded) {
            collapseLayout()
        } else {
            if (!contentViewModel.gasSpending.stationName.isNullOrEmpty() ||
                !contentViewModel.gasSpending.location.isNullOrEmpty() ||
                !contentViewModel.gasSpending.note.isNullOrEmpty() ||
                !contentViewModel.gasSpending.photos.isNullOrEmpty()
            ) {
                collapseLayout()
            }
        }
        // The add-photo icon and text share the same handler as the adapter's add button.
        ViewUtils.setClickListener(
            View.OnClickListener { requestPhotoPermissions() },
            binding.gasspendingAddPhotoIv, binding.gasspendingAddPhotoTv
        )
        setupPhotos()
    }

    /**
     * Logs the duplicate event with the car's server id, 0 when no car is loaded, then asks the
     * view model to copy the last spending.
     */
    private fun onCopyDataClick() {
        val carId = contentViewModel.car?.serverId ?: 0L
        sharedAnalytics.sendEvent(FuelExpenseDuplicateEvent(carId))
        contentViewModel.copyLastSpending()
    }

    private fun setupTextWatchers() {
        // Mileage gets the decimal filter with an empty argument; its focus listener only switches
        // the helper text.
        binding.gasspendingMileageTiet.addDecimalPlacesFilter("")
        binding.gasspendingMileageTiet.setOnFocusChangeListener(::onMileageFocusChange)

        binding.gasspendingTotalTiet.addDecimalPlacesFilter()
        binding.gasspendingTotalTiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            // Recalculates from the total field. The typed text has spaces removed and a lone "."
            // read as 0, so "1 234.5" becomes "1234.5"; if parsing throws, the total stays "0".
            // When updatingFields is set, this change came from code, so the flag is cleared and
            // nothing is recalculated.
            override fun afterTextChanged(totalPriceEditable: Editable?) {
                var totalPriceResult = "0"
                if (!updatingFields) {
                    val totalPriceValue = totalPriceEditable.toString()

                    totalPriceValue.let { value1_str: String ->
                        try {
                            val value1 = value1_str.replace(" ", "")
                            totalPriceResult =
                                (if (value1 == ".") "0" else value1).parseDoubleOrZero().toString()
                        } catch (e: Exception) {
                        }
                    }

                    val fillValueEt1: String =
                        binding.gasspendingFilledTiet.getTextString().trim()
                    val fillValueEt2: String =
                        binding.gasspendingPriceTiet.getTextString().trim()

                    // Volume mode: volume = total / price, rounded to two decimals. Total 50 and
                    // price 1.73 give 28.9017…, times 100 rounds to 2890, shown as "28.9".
                    if (fillValueEt2.isNotBlank() &&
                        fillValueEt2.parseDoubleOrZero() > 0.0 &&
                        totalPriceResult.parseDoubleOrZero() > 0.0 && calcMode == CalcMode.CALC_LITERS_VOLUME
                    ) {
                        val dividendVal = totalPriceResult.parseDoubleOrZero() / fillValueEt2.parseDoubleOrZero()
                        // The field is written only when its text differs from the rounded value,
                        // so an equal value neither rewrites the field nor sets the flag.
                        if (binding.gasspendingFilledTiet.getTextString()
                                .trim() != (Math.round(dividendVal * 100) / 100f).toString()
                        ) {
                            updatingFields = true
                            binding.gasspendingFilledTiet.setText(
                                if (Math.round(dividendVal * 100) > 0) "${Math.round(
                                    dividendVal * 100
                                ) / 100f}"
                                else ""
                            )
                        }
                    } else {
                        // In volume mode a missing or zero price or total empties the volume
                        // field.
                        if (calcMode == CalcMode.CALC_LITERS_VOLUME) {
                            updatingFields = true
                            binding.gasspendingFilledTiet.setText("")
                        }
                    }
                    // Price mode: price = total / volume. Total 60 and volume 40 give 1.5; a total
                    // of 0 rounds to 0 and empties the price field.
                    if (fillValueEt1.isNotBlank() &&
                        fillValueEt1.parseDoubleOrZero() > 0.0 &&
                        calcMode == CalcMode.CALC_PRICE_PER_LITER
                    ) {
                        val dividendVal = totalPriceResult.parseDoubleOrZero() / fillValueEt1.parseDoubleOrZero()
                        if (binding.gasspendingPriceTiet.getTextString()
                                .trim() != (Math.round(dividendVal * 100) / 100f).toString()
                        ) {
                            updatingFields = true
                            binding.gasspendingPriceTiet.setText(
                                if (Math.round(dividendVal * 100) > 0) "${Math.round(
                                    dividendVal * 100
                                ) / 100f}"
                                else ""
                            )
                        }
                    } else {
                        if (calcMode == CalcMode.CALC_PRICE_PER_LITER) {
                            updatingFields = true
                            binding.gasspendingPriceTiet.setText("")
                        }
                    }
                    // Entered when both volume and price were already filled as the total field
                    // got focus: typing a new total empties both, since they no longer match it.
                    if (calcMode == CalcMode.CLEANING_LITERS_PRICE_FIELDS) {
                        binding.gasspendingFilledTiet.setText("")
                        binding.gasspendingPriceTiet.setText("")
                    }
                } else {
                    updatingFields = false
                }
                // validateFields with the total field checks only whether a car is selected, and
                // the result is not used here.
                if (totalPriceEditable.toString().isNotEmpty()) {
                    validateFields(binding.gasspendingTotalTiet)
                }
            }
        })
        binding.gasspendingTotalTiet.setOnFocusChangeListener(::onTotalFocusChange)

        binding.gasspendingFilledTiet.addDecimalPlacesFilter()
        binding.gasspendingFilledTiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            // Recalculates from the volume field with the same space and "." cleanup as the total
            // watcher. A positive volume drives a recalculation; an empty or zero volume empties
            // whichever field the current mode computes.
            override fun afterTextChanged(fillValueEditable: Editable?) {
                var fillValueResult = "0"
                if (!updatingFields) {
                    val fillValue = fillValueEditable.toString()

                    fillValue.let { value1_str: String ->
                        try {
                            val value1 = value1_str.replace(" ", "")
                            fillValueResult =
                                (if (value1 == ".") "0" else value1).parseDoubleOrZero().toString()
                        } catch (e: Exception) {
                        }
                    }

                    val fillValueEt1: String =
                        binding.gasspendingTotalTiet.getTextString().trim()
                    val fillValueEt2: String =
                        binding.gasspendingPriceTiet.getTextString().trim()

                    // The parsed text is never blank, so this only tests for a positive volume.
                    if (fillValueResult.isNotBlank() && fillValueResult.parseDoubleOrZero() > 0.0) {
                        // Total mode: total = volume × price. Volume 40 and price 1.799 give
                        // 71.96, written as "71.96".
                        if (fillValueEt2.isNotBlank() &&
                            fillValueEt2.parseDoubleOrZero() > 0.0 &&
                            calcMode == CalcMode.CALC_TOTAL_PRICE
                        ) {
                            val multiplyVal =
                                fillValueResult.parseDoubleOrZero() * fillValueEt2.parseDoubleOrZero()
                            if (binding.gasspendingTotalTiet.getTextString()
                                    .trim() != (Math.round(multiplyVal * 100) / 100f).toString()
                            ) {
                                updatingFields = true
                                binding.gasspendingTotalTiet.setText("${Math.round(multiplyVal * 100) / 100f}")
                            }
                        }
                        // Price mode: price = total / volume. Total 71.96 and volume 40 give
                        // 1.799, which rounds to 1.8.
                        if (fillValueEt1.isNotBlank() &&
                            fillValueEt1.parseDoubleOrZero() > 0.0 &&
                            calcMode == CalcMode.CALC_PRICE_PER_LITER
                        ) {
                            val dividendVal =
                                fillValueEt1.parseDoubleOrZero() / fillValueResult.parseDoubleOrZero()
                            if (binding.gasspendingPriceTiet.getTextString()
                                    .trim() != (Math.round(dividendVal * 100) / 100f).toString()
                            ) {
                                updatingFields = true
                                binding.gasspendingPriceTiet.setText("${Math.round(dividendVal * 100) / 100f}")
                            }
                        }
                    } else {
                        if (calcMode == CalcMode.CALC_TOTAL_PRICE) {
                            updatingFields = true
                            binding.gasspendingTotalTiet.setText("")
                        }
                        if (calcMode == CalcMode.CALC_PRICE_PER_LITER) {
                            updatingFields = true
                            binding.gasspendingPriceTiet.setText("")
                        }
                    }
                } else {
                    updatingFields = false
                }
                // As with the total field, this validation only checks that a car is selected.
                if (fillValueEditable.toString().isNotEmpty()) {
                    validateFields(binding.gasspendingFilledTiet)
                }
            }
        })
        binding.gasspendingFilledTiet.setOnFocusChangeListener(::onFilledFocusChange)

        binding.gasspendingPriceTiet.addDecimalPlacesFilter()
        binding.gasspendingPriceTiet.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            // Recalculates from the price field. A positive price computes the volume (total /
            // price) in volume mode or the total (volume × price) in total mode, rounding to two
            // decimals and skipping the write when the text already matches; a missing or zero
            // price empties the computed field. Unlike the other two watchers, this one runs no
            // validation.
            override fun afterTextChanged(pricePerLiterEditable: Editable?) {
                var pricePerLiterResult = "0"
                if (!updatingFields) {
                    val pricePerLiterValue =
                        pricePerLiterEditable.toString()

                    pricePerLiterValue.let { value1_str: String ->
                        try {
                            val value1 = value1_str.replace(" ", "")
                            pricePerLiterResult =
                                (if (value1 == ".") "0" else value1).parseDoubleOrZero().toString()
                        } catch (e: Exception) {
                        }
                    }

                    val fillValueEt1: String =
                        binding.gasspendingFilledTiet.getTextString().trim()
                    val fillValueEt2: String =
                        binding.gasspendingTotalTiet.getTextString().trim()

                    if (pricePerLiterResult.isNotBlank() &&
                        pricePerLiterResult.parseDoubleOrZero() > 0.0
                    ) {
                        if (fillValueEt2.isNotBlank() &&
                            fillValueEt2.parseDoubleOrZero() > 0.0 &&
                            calcMode == CalcMode.CALC_LITERS_VOLUME
                        ) {
                            // Total 50 and price 2 give a volume of 25, written as "25.0".
                            val dividendVal =
                                fillValueEt2.parseDoubleOrZero() / pricePerLiterResult.parseDoubleOrZero()
                            if (binding.gasspendingFilledTiet.getTextString()
                                    .trim() != (Math.round(dividendVal * 100) / 100f).toString()
                            ) {
                                updatingFields = true
                                binding.gasspendingFilledTiet.setText("${Math.round(dividendVal * 100) / 100f}")
                            }
                        }
                        if (fillValueEt1.isNotBlank() &&
                            fillValueEt1.parseDoubleOrZero() > 0.0 &&
                            calcMode == CalcMode.CALC_TOTAL_PRICE
                        ) {
                            // Volume 30 and price 1.5 give a total of 45, written as "45.0".
                            val multiplyVal =
                                fillValueEt1.parseDoubleOrZero() * pricePerLiterResult.parseDoubleOrZero()
                            if (binding.gasspendingTotalTiet.getTextString()
                                    .trim() != (Math.round(multiplyVal * 100) / 100f).toString()
                            ) {
                                updatingFields = true
                                binding.gasspendingTotalTiet.setText("${Math.round(multiplyVal * 100) / 100f}")
                            }
                        }
                    } else {
                        if (calcMode == CalcMode.CALC_LITERS_VOLUME) {
                            updatingFields = true
                            binding.gasspendingFilledTiet.setText("")
                        }
                        if (calcMode == CalcMode.CALC_TOTAL_PRICE) {
                            updatingFields = true
                            binding.gasspendingTotalTiet.setText("")
                        }
                    }
                } else {
                    updatingFields = false
                }
            }
        })
        binding.gasspendingPriceTiet.setOnFocusChangeListener(::onPriceFocusChange)
    }

    /**
     * Copies the form into the model first, then updates in edit mode and adds in add and repeat
     * modes, so a repeated spending is stored as a new entry.
     */
    private fun saveGasSpending() {
        fillItemFromForm()
        if (contentViewModel.screenMode != ScreenMode.MODE_ADD_GAS_SPENDING &&
            contentViewModel.screenMode != ScreenMode.MODE_REPEAT_GAS_SPENDING
        ) {
            contentViewModel.updateGasSpending()
        } else {
            contentViewModel.addGasSpending()
        }
    }

    private fun observeViewModel(
        savedInstanceState: Bundle?,
    ) {
        // The currency suffix comes from the symbol for the received currency code, falling back
        // to the unit settings' symbol when there is no code or no symbol for it; both price
        // fields share it.
        contentViewModel.currencyData.observe(viewLifecycleOwner, { currency: String? ->
            contentViewModel.currency = currency

            val currencySuffix: String? = currency?.let { currency.currencySymbolFor() }
                ?: contentViewModel.unitSettings?.currencySymbol
            binding.gasspendingTotalTil.suffixText = currencySuffix
            binding.gasspendingPriceTil.suffixText = currencySuffix
        })
        // Any settings result, including Loading and errors, goes on to load the car and the last
        // spending. A false result or an error switches the view model to default settings.
        contentViewModel.settingsCheck.observe(viewLifecycleOwner, {
            when (it) {
                is Success<*> -> {
                    if (!(it.data as Boolean)) {
                        contentViewModel.useDefaultSettings = true
                    }
                }
                is RequestError -> {
                    val exception = it.error
                    contentViewModel.useDefaultSettings = true
                }
                is Loading -> {
                    showLoading()
                }
                else -> {}
            }
            contentViewModel.loadCar()
            contentViewModel.loadLastSpending()
        })
        // A loaded car fills the mileage field with the car's mileage, then either restores the
        // saved state or, on a fresh start, binds the form and loads the spending.
        contentViewModel.carData.observe(viewLifecycleOwner, {
            when (it) {
                is Success<*> -> {
                    val car = it.data as Car
                    contentViewModel.car = car
                    binding.gasspendingMileageTiet.setText(
                        contentViewModel.car?.mileage?.toString()
                    )
                    savedInstanceState?.let { bundle ->
                        val prev = bundle.getParcelable<Car>("main_car")
                        // The saved form belongs to a different car when the saved car's id
                        // differs, or when no car was saved; restoreArguments then keeps the
                        // reloaded car and its mileage instead of the saved ones.
                        restoreArguments(bundle, prev?.let { saved -> saved.id != car.id } ?: true)
                    } ?: run {
                        bindFormFields()
                        // Repeat mode keeps the spending passed in and loads nothing from the view
                        // model.
                        if (contentViewModel.screenMode != ScreenMode.MODE_REPEAT_GAS_SPENDING) {
                            contentViewModel.loadGasSpending()
                        }
                        // The repeated copy gets server id 0 and a fresh negative local id derived
                        // from the clock, so it carries neither identifier of its source.
                        if (contentViewModel.screenMode == ScreenMode.MODE_REPEAT_GAS_SPENDING) {
                            contentViewModel.gasSpending.id = 0L
                            contentViewModel.gasSpending.localId = -System.currentTimeMillis()
                        }
                        // Edit mode overwrites the car's mileage and today's date with the values
                        // stored on the spending.
                        if (contentViewModel.screenMode == ScreenMode.MODE_EDIT_GAS_SPENDING) {
                            binding.gasspendingDateTiet.setText(contentViewModel.gasSpending.date)
                            binding.gasspendingMileageTiet.setText(contentViewModel.gasSpending.mileage.toString())
                        }
                    }
                    bindCarInfo()
                }
                is Loading -> {
                    showLoading()
                }
                else -> {}
            }
            showContent(binding.gasspendingSv)
        })
        // A loaded spending replaces the model, takes the view model's reminder and keeps its
        // photos only when the isExpanded argument is true; otherwise the photo list is emptied
        // before binding.
        contentViewModel.gasSpendingData.observe(viewLifecycleOwner, {
            when (it) {
                is Success<*> -> {
                    val gasSpending = it.data as GasSpending
                    contentViewModel.gasSpending = gasSpending
                    contentViewModel.gasSpending.reminder = contentViewModel.reminder
                    contentViewModel.gasSpending.photos =
                        if (isExpandedArgument()) contentViewModel.gasSpending.photos else mutableListOf()
                    bindFormFields()

                    // Opens the optional section when the loaded spending has a station name,
                    // location or note; photos are not part of this check.
                    if (!contentViewModel.gasSpending.stationName.isNullOrEmpty() ||
                        !contentViewModel.gasSpending.location.isNullOrEmpty() ||
                        !contentViewModel.gasSpending.note.isNullOrEmpty()
                    ) {
                        collapseLayout()
                    }
                }
                else -> {}
            }
            showContent(binding.gasspendingSv)
        })
        // From the last spending only the fuel type name and key are copied, and only when a name
        // is present.
        contentViewModel.lastSpendingData.observe(viewLifecycleOwner, {
            when (it) {
                is Success<*> -> {
                    val gasSpending = it.data as GasSpending
                    if (!gasSpending.fuelTypeName.isNullOrEmpty()) {
                        contentViewModel.gasSpending.fuelTypeName = gasSpending.fuelTypeName
                        contentViewModel.gasSpending.fuelTypeKey = gasSpending.fuelTypeKey
                    }
                }
                is Loading -> {
                    showLoading()
                }
                else -> {}
            }
        })
        // On a successful add the returned number becomes the spending's local id before upload,
        // the add event is logged, the spending is handed with the current photos to the upload
        // service, and the activity is notified.
        contentViewModel.addResult.observe(viewLifecycleOwner, {
            when (it) {
                is Success<*> -> {
                    kotlin.run {
                        val currentTime = (it.data as Number).toLong()

                        // True when a station name or location was entered; it is sent as the
                        // third analytics parameter.
                        val checklistExist =
                            !contentViewModel.gasSpending.stationName.isNullOrBlank() ||
                                !contentViewModel.gasSpending.location.isNullOrBlank()

                        val carId = contentViewModel.car?.serverId ?: 0L
                        sharedAnalytics.sendEvent(
                            FuelExpenseAdded(
                                FuelExpenseParams(
                                    carId,
                                    contentViewModel.gasSpending.totalPrice ?: 0.0,
                                    checklistExist
                                )
                            )
                        )

                        contentViewModel.gasSpending.localId = currentTime
                        listener?.let { uploader ->
                            val service = uploader.withUploadService { upload ->
                                upload.uploadSpending(
                                    contentViewModel.gasSpending,
                                    photosAdapter?.photos ?: ArrayList()
                                )
                            }
                            service?.uploadSpending(
                                contentViewModel.gasSpending,
                                photosAdapter?.photos ?: ArrayList()
                            )
                        }
                        listener?.onGasSpendingAdded()
                    }
                }
                is RequestError -> {
                    // On failure the error view offers a retry that reloads the car.
                    val exception = it.error
                    showError({ contentViewModel.loadCar() })
                }
                is Loading -> {
                    showLoading()
                }
                else -> {}
            }
            showContent(binding.gasspendingSv)
        })
        contentViewModel.updateResult.observe(viewLifecycleOwner, {
            when (it) {
                is Success<*> -> {
                    // Upload and the activity callback happen only when the update result is true.
                    val isForms = it.data as Boolean
                    if (isForms) {
                        listener?.let { uploader ->
                            val service = uploader.withUploadService { upload ->
                                upload.uploadSpending(
                                    contentViewModel.gasSpending,
                                    photosAdapter?.photos ?: ArrayList()
                                )
                            }
                            service?.uploadSpending(
                                contentViewModel.gasSpending,
                                photosAdapter?.photos ?: ArrayList()
                            )
                        }
                        listener?.onGasSpendingUpdated()
                    }
                }
                is RequestError -> {
                    val exception = it.error
                    showError({ contentViewModel.loadCar() })
                }
                is Loading -> {
                    showLoading()
                }
                else -> {}
            }
            showContent(binding.gasspendingSv)
        })
        // The check result is a pair: a message, which when present is stored as mileageMessage
        // and lets the save go ahead, and a DraveFen entry, which when present is shown as a toast
        // with its mileage and formatted date. Both halves may be set in one result.
        contentViewModel.mileageCheck.observe(viewLifecycleOwner, {
            when (it) {
                is Success<*> -> {
                    val (message, draveFen) = it.data as Pair<String?, DraveFen?>
                    if (message != null) {
                        // fillItemFromForm uses this message as the spending's time, ahead of the
                        // stored time and the view model's time.
                        contentViewModel.mileageMessage = message
                        saveGasSpending()
                        showProgress()
                    }

                    if (draveFen != null) {
                        val mileage = draveFen.mileage
                        val measureUnit = if (contentViewModel.distanceUnit == "mi") {
                            getString(R.string.ml_units)
                        } else {
                            getString(R.string.km_units)
                        }
                        val date = draveFen.datetime.formatTimestampGerman()
                        showMileageToast(mileage, measureUnit, date)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Does nothing when ImagePicker cannot build an intent, leaving pickingImage false.
     */
    private fun launchImagePicker() {
        val intent = ImagePicker.createIntent(requireContext())
        if (intent != null) {
            // pickingImage stays true until the screen resumes from the picker.
            pickingImage = true
            imagePickerLauncher.launch(intent)
        }
    }

    /**
     * Maps the stored ordinal back to a mode; missing arguments or an unknown ordinal give add
     * mode.
     */
    private fun getScreenMode(): ScreenMode {
        val mode = arguments?.getInt("mode_screen_gas_spending")
        return when (mode) {
            ScreenMode.MODE_ADD_GAS_SPENDING.ordinal -> ScreenMode.MODE_ADD_GAS_SPENDING
            ScreenMode.MODE_EDIT_GAS_SPENDING.ordinal -> ScreenMode.MODE_EDIT_GAS_SPENDING
            ScreenMode.MODE_REPEAT_GAS_SPENDING.ordinal -> ScreenMode.MODE_REPEAT_GAS_SPENDING
            else -> ScreenMode.MODE_ADD_GAS_SPENDING
        }
    }

    /**
     * Reads the fuel type argument and removes it, so bindFormFields applies it only once.
     */
    private fun consumeFuelType(): SpendingCategoryItem? {
        val carItem = arguments?.getParcelable<SpendingCategoryItem>("fuel_type")
        arguments?.remove("fuel_type")
        return carItem
    }

    /**
     * Reads and removes the spending argument so it is taken only on the first setup.
     */
    private fun consumeItemArgument(): GasSpending? {
        val repairItem =
            arguments?.getParcelable<GasSpending>("gas_spending_item_argument")
        arguments?.remove("gas_spending_item_argument")
        return repairItem
    }

    private fun isExpandedArgument(): Boolean {
        return arguments?.getBoolean("isExpanded") ?: false
    }

    /**
     * Restores the form from the saved state. consumeArguments true means the reloaded car differs
     * from the saved one: the view model keeps the new car and the mileage field keeps that car's
     * mileage; false restores the saved car and the spending's mileage. A missing mode key reads
     * as 0, which is add mode.
     */
    private fun restoreArguments(bundle: Bundle, consumeArguments: Boolean) {
        contentViewModel.gasSpending =
            bundle.getParcelable<GasSpending>("gas_spending_item_argument")
                ?: contentViewModel.gasSpending
        val modeFuel: Int = bundle.getInt("mode_screen_gas_spending")
        bundle.remove("mode_screen_gas_spending")
        contentViewModel.screenMode = ScreenMode.values()[modeFuel]
        if (!consumeArguments) {
            contentViewModel.car = bundle.getParcelable<Car>("main_car")

            binding.gasspendingMileageTiet.setText(
                contentViewModel.gasSpending.mileage.toString()
            )
        }
        binding.gasspendingDateTiet.setText(contentViewModel.gasSpending.date)
        // Photos passed in the arguments take precedence over the saved adapter list and are
        // removed after use, so they are applied once.
        if (getSpendingPhotos() != null) {
            contentViewModel.gasSpending.photos = getSpendingPhotos()
            setupPhotos(getSpendingPhotos() ?: ArrayList())

            arguments?.remove("spending_photos")
        } else {
            setupPhotos(bundle.getParcelableArrayList<File>("photos") ?: ArrayList())
        }
        // Fills the price and text fields from the restored spending.
        bindFormFields()

        contentViewModel.isExpanded = bundle.getBoolean("isExpanded")
        if (contentViewModel.isExpanded) {
            collapseLayout()
        }

        // The consumed keys are removed from the saved bundle after use.
        bundle.remove("gas_spending_item_argument")
        bundle.remove("main_car")
        bundle.remove("isExpanded")
    }

    /**
     * Asks for camera and storage permissions and opens the picker when they are granted. Nothing
     * happens while a picker is already open or once the adapter holds 11 or more items; for
     * example, 10 items still allow one more request.
     */
    private fun requestPhotoPermissions() {
        val photoAdapter = photosAdapter
        if (!pickingImage) {
            if ((photoAdapter?.itemCount ?: 0) < 11) {
                permissionHelper.requestPermissions(
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    ::launchImagePicker,
                    {
                        Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT)
                            .show()
                    }
                )
            }
        }
    }

    /**
     * The photo list comes from the argument, else from the spending's photos, else starts empty;
     * a fresh adapter over a mutable copy replaces any previous one.
     */
    private fun setupPhotos(carSpendings: List<File>? = null) {
        val photos: MutableList<File> = carSpendings?.toMutableList()
            ?: contentViewModel.gasSpending.photos?.toMutableList()
            ?: mutableListOf()

        binding.gasspendingPhotosRv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        photosAdapter =
            PhotoAdapter(
                items = photos,
                isAddButtonEnabled = true,
                onItemDelete = { key: String, position: Int ->
                    showDeletePhotoDialog(
                        photos,
                        key,
                        position
                    )
                },
                onItemClick = { index ->
                    listener?.openPhotoViewer(photosAdapter!!.photos, index)
                }
            ).apply {
                setOnAddClickListener {
                    requestPhotoPermissions()
                }
            }
        binding.gasspendingPhotosRv.adapter = photosAdapter
    }

    private fun getSpendingPhotos() =
        arguments?.getParcelableArrayList<File>("spending_photos")

    /**
     * Shows a confirm dialog unless one is already showing. On confirm the photo is removed by key
     * from the spending, from the local list and from the adapter, a delete event is logged with
     * the car's server id, and the upload service is asked to delete it.
     */
    private fun showDeletePhotoDialog(
        photos: MutableList<File>,
        photoUrl: String,
        position: Int
    ) {
        if (confirmDialog?.isShowing != true) {
            confirmDialog = DialogBuilder.create(
                requireContext(),
                getString(R.string.delete_photo_dialog_title),
                getString(R.string.delete_photo_dialog_message),
                R.drawable.ic_delete_image,
                getString(R.string.cancel),
                getString(R.string.delete_car),
                onPositiveClick = {
                    contentViewModel.gasSpending.photos?.removeAll { it.key == photoUrl }
                    // The adapter position is shifted by one against the photo list
                    photos.removeAt(position - 1)
                    photosAdapter?.removeItem(position)
                    sharedAnalytics.sendEvent(
                        FuelExpensePhotoDeleted(
                            contentViewModel.car?.serverId ?: 0L
                        )
                    )
                    listener?.let { uploader ->
                        val service = uploader.withUploadService { upload ->
                            upload.deletePhoto(photoUrl)
                        }
                        service?.deletePhoto(photoUrl)
                    }
                },
                positiveButtonColor = R.color.colorRed
            )
            confirmDialog?.show()
            sharedAnalytics.sendEvent(PopupDeletePhoto())
        }
    }

    /**
     * Loads the car image into the header with Glide and formats the manufacturer and model into
     * the name pattern, with an empty model when none is set.
     */
    private fun bindCarInfo() {
        Glide.with(requireContext())
            .asBitmap()
            .load(
                contentViewModel.car?.image
            )
            .into(binding.gasspendingIncludeOrangeLayout.carPhotoIv)
        val modelText = contentViewModel.car?.model ?: ""
        binding.gasspendingIncludeOrangeLayout.carNameTv.text = String.format(
            resources.getString(R.string.car_full_manufacture_name_pattern),
            contentViewModel.car?.manufacturer,
            modelText
        )
    }

    /**
     * Writes the model into the fields with updatingFields raised before each price field, so the
     * watchers clear the flag instead of recalculating; the flag is reset at the end as well.
     */
    private fun bindFormFields() {
        updatingFields = true
        binding.gasspendingFilledTiet.setText(
            contentViewModel.gasSpending.fuelVolume?.let { formatNumber(it) }
        )
        updatingFields = true
        // In add mode a missing total leaves the field empty; in edit and repeat modes a missing
        // or zero total shows "0". Price per unit below follows the same rule.
        val totalPriceText = when (contentViewModel.screenMode) {
            ScreenMode.MODE_ADD_GAS_SPENDING ->
                contentViewModel.gasSpending.totalPrice?.let { formatNumber(it) }
            ScreenMode.MODE_EDIT_GAS_SPENDING, ScreenMode.MODE_REPEAT_GAS_SPENDING ->
                if (contentViewModel.gasSpending.totalPrice != null &&
                    contentViewModel.gasSpending.totalPrice != 0.0
                ) {
                    contentViewModel.gasSpending.totalPrice?.let { formatNumber(it) }
                } else {
                    "0"
                }
        }
        binding.gasspendingTotalTiet.setText(totalPriceText)

        // A fuel type passed as argument overrides the spending's fuel type name and key;
        // otherwise the name stays as it is.
        val fuelType = consumeFuelType()
        val gasSpending = contentViewModel.gasSpending
        gasSpending.fuelTypeName = if (fuelType != null) {
            contentViewModel.gasSpending.fuelTypeKey = fuelType.id
            fuelType.name
        } else {
            contentViewModel.gasSpending.fuelTypeName
        }

        updatingFields = true
        val pricePerLiterText = when (contentViewModel.screenMode) {
            ScreenMode.MODE_ADD_GAS_SPENDING ->
                contentViewModel.gasSpending.pricePerLiter?.let { formatNumber(it) }
            ScreenMode.MODE_EDIT_GAS_SPENDING, ScreenMode.MODE_REPEAT_GAS_SPENDING ->
                if (contentViewModel.gasSpending.pricePerLiter != null &&
                    contentViewModel.gasSpending.pricePerLiter != 0.0
                ) {
                    contentViewModel.gasSpending.pricePerLiter?.let { formatNumber(it) }
                } else {
                    "0"
                }
        }
        binding.gasspendingPriceTiet.setText(pricePerLiterText)

        // Text fields are written only when the model has a value, so an empty value keeps what
        // the field already shows.
        if (!contentViewModel.gasSpending.stationName.isNullOrEmpty()) {
            binding.gasspendingStationNameTiet.setText(contentViewModel.gasSpending.stationName ?: "")
        }
        if (!contentViewModel.gasSpending.location.isNullOrEmpty()) {
            binding.gasspendingLocationTiet.setText(contentViewModel.gasSpending.location ?: "")
        }
        if (!contentViewModel.gasSpending.note.isNullOrEmpty()) {
            binding.gasspendingNoteTiet.setText(contentViewModel.gasSpending.note ?: "")
        }

        // Outside add mode the car cannot be changed and copy-data is hidden; edit mode
        // additionally locks date and mileage and sets the edit title.
        if (contentViewModel.screenMode != ScreenMode.MODE_ADD_GAS_SPENDING) {
            binding.gasspendingIncludeOrangeLayout.selectCarIb.visibility = View.GONE
            binding.gasspendingIncludeOrangeLayout.root.isEnabled = false
            ViewUtils.setVisibility(View.GONE, binding.gasspendingCopyDataTv)
            if (contentViewModel.screenMode == ScreenMode.MODE_EDIT_GAS_SPENDING) {
                binding.gasspendingTitleTv.text =
                    getString(R.string.gasspending_edit_toolbar_title).trim()
                binding.gasspendingDateTiet.isEnabled = false
                binding.gasspendingMileageTiet.isEnabled = false
            }
        }
        updatingFields = false
    }

    /**
     * Despite its name, this opens the optional section: it hides the plus icon, divider and
     * show-more link, shows the station, note and photo views, and moves the save button below the
     * photo strip. The change is animated and recorded in isExpanded, which is saved across
     * recreation.
     */
    private fun collapseLayout() {
        TransitionManager.beginDelayedTransition(binding.gasspendingRootCl)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.gasspendingRootCl)
        constraintSet.setVisibility(binding.gasspendingPlusIv.id, View.GONE)
        constraintSet.setVisibility(binding.gasspendingMoreDivider.id, View.GONE)
        constraintSet.setVisibility(binding.gasspendingShowMoreTv.id, View.GONE)
        constraintSet.connect(
            binding.gasspendingSaveBtn.id,
            ConstraintSet.TOP,
            binding.gasspendingPhotosRv.id,
            ConstraintSet.BOTTOM,
            resources.getDimensionPixelSize(R.dimen.margin_2_5x)
        )
        constraintSet.connect(
            binding.gasspendingSaveBtn.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            resources.getDimensionPixelSize(R.dimen.margin_1_5x)
        )
        ViewUtils.setConstraintVisibility(
            constraintSet,
            View.VISIBLE,
            binding.gasspendingStationInfoTitleTv,
            binding.gasspendingStationInfoDivider,
            binding.gasspendingStationNameTil,
            binding.gasspendingSeparatorView,
            binding.gasspendingLocationTil,
            binding.gasspendingNoteTil,
            binding.gasspendingAddPhotoIv,
            binding.gasspendingAddPhotoTv,
            binding.gasspendingAddPhotoTitleTv,
            binding.gasspendingPhotosRv
        )
        constraintSet.applyTo(binding.gasspendingRootCl)
        contentViewModel.isExpanded = true
    }

    /**
     * Shows the mileage toast, then focuses the mileage field and scrolls it into view with a
     * margin above.
     */
    private fun showMileageToast(mileage: Int, measureUnit: String, date: String) {
        val title = getString(R.string.mileage_toast_title)
        val message = String.format(
            getString(R.string.mileage_toast_message),
            mileage,
            measureUnit,
            date
        )
        CustomToast(requireContext()).create(title, message, Toast.LENGTH_SHORT).show()
        binding.gasspendingMileageTiet.requestFocus()
        binding.gasspendingSv.smoothScrollTo(
            0,
            binding.gasspendingMileageTil.top - resources.getDimensionPixelSize(R.dimen.margin_2x)
        )
    }

    /**
     * Focusing the total chooses what typing there will compute: with volume and price both
     * positive it empties both, with only volume it computes the price, otherwise the volume.
     * Losing focus stops recalculation and validates.
     */
    private fun onTotalFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val pricePerLiter = binding.gasspendingPriceTiet.getTextString().trim()
            val filledVolume = binding.gasspendingFilledTiet.getTextString().trim()
            calcMode = if (filledVolume.isNotBlank() && filledVolume.parseDoubleOrZero() > 0.0 &&
                pricePerLiter.isNotBlank() && pricePerLiter.parseDoubleOrZero() > 0.0
            ) {
                CalcMode.CLEANING_LITERS_PRICE_FIELDS
            } else if (filledVolume.isNotBlank() && filledVolume.parseDoubleOrZero() > 0.0) {
                CalcMode.CALC_PRICE_PER_LITER
            } else {
                CalcMode.CALC_LITERS_VOLUME
            }
            validateFields(binding.gasspendingTotalTiet, true)
        } else {
            calcMode = CalcMode.EMPTY_CALC_MODE
            validateFields(binding.gasspendingTotalTiet)
        }
    }

    /**
     * Focusing the volume computes the total when a positive price exists, otherwise the price per
     * unit.
     */
    private fun onFilledFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            val pricePerLiter = binding.gasspendingPriceTiet.getTextString().trim()
            calcMode = if (pricePerLiter.isNotBlank() && pricePerLiter.parseDoubleOrZero() > 0.0) {
                CalcMode.CALC_TOTAL_PRICE
            } else {
                CalcMode.CALC_PRICE_PER_LITER
            }
            validateFields(binding.gasspendingFilledTiet, true)
        } else {
            calcMode = CalcMode.EMPTY_CALC_MODE
            validateFields(binding.gasspendingFilledTiet)
        }
    }

    /**
     * Focusing the price computes the total when a positive volume exists, otherwise the volume.
     */
    private fun onPriceFocusChange(view: View?, hasFocus: Boolean) {
        calcMode = if (hasFocus) {
            val filledVolume = binding.gasspendingFilledTiet.getTextString().trim()
            if (filledVolume.isNotBlank() && filledVolume.parseDoubleOrZero() > 0.0) {
                CalcMode.CALC_TOTAL_PRICE
            } else {
                CalcMode.CALC_LITERS_VOLUME
            }
        } else {
            CalcMode.EMPTY_CALC_MODE
        }
    }

    /**
     * Gaining focus shows the last odometer reading as helper text; losing it shows the
     * required-field hint.
     */
    private fun onMileageFocusChange(view: View?, hasFocus: Boolean) {
        updateMileageHelper(hasFocus)
    }

    /**
     * Runs full validation; edit mode saves at once, while add and repeat send the mileage and
     * date to checkMileage, whose observer performs the save. An empty mileage only re-validates
     * that field.
     */
    private fun onSubmitClick() {
        scrollToMileageIfEmpty()
        if (validateFields()) {
            if (contentViewModel.screenMode == ScreenMode.MODE_EDIT_GAS_SPENDING) {
                showProgress()
                saveGasSpending()
            } else {
                val mileage: Int? =
                    if (binding.gasspendingMileageTiet.getTextString().isEmpty()) {
                        null
                    } else {
                        binding.gasspendingMileageTiet.getTextString().toInt()
                    }
                val date = binding.gasspendingDateTiet.getTextString()
                if (mileage != null) {
                    contentViewModel.checkMileage(mileage, date)
                } else {
                    validateFields(binding.gasspendingMileageTiet)
                }
            }
        }
    }

    /**
     * Copies every field into the spending model. Mileage that fails to parse becomes 0, empty
     * price fields become 0.0, and the volume unit string falls back to "L" if reading the
     * resource throws.
     */
    private fun fillItemFromForm() {
        contentViewModel.gasSpending.let {
            it.carId = contentViewModel.car?.serverId ?: 0L
            it.date = binding.gasspendingDateTiet.getTextString().trim()
            it.time = contentViewModel.mileageMessage ?: it.time ?: contentViewModel.time
            it.spendingType =
                if (contentViewModel.screenMode == ScreenMode.MODE_EDIT_GAS_SPENDING
                ) contentViewModel.gasSpending.spendingType
                else contentViewModel.spendingType

            val carMainModel = contentViewModel.unitSettings

            var mileageValue = 0
            try {
                mileageValue = binding.gasspendingMileageTiet.getTextString().toInt()
            } catch (e: Exception) {
            }
            it.mileage = mileageValue
            it.currency = contentViewModel.currency ?: carMainModel?.currency
            it.volumeUnit =
                try {
                    if (carMainModel?.volumeUnit == "Gallons")
                        getString(R.string.gallons_units)
                    else getString(R.string.liters_units)
                } catch (e: Exception) {
                    "L"
                }
            val fillVolumeValue: String =
                binding.gasspendingFilledTiet.getTextString().trim()
            it.fuelVolume = fillVolumeValue.parseDoubleOrZero()
            val totalEuroPriceValue: String =
                binding.gasspendingTotalTiet.getTextString().trim()
            it.totalPrice = totalEuroPriceValue.parseDoubleOrZero()
            val pricePerLiterValue: String =
                binding.gasspendingPriceTiet.getTextString().trim()
            it.pricePerLiter = pricePerLiterValue.parseDoubleOrZero()
            it.stationName = binding.gasspendingStationNameTiet.getTextString().trim()
            it.location = binding.gasspendingLocationTiet.getTextString().trim()
            it.note = binding.gasspendingNoteTiet.getTextString().trim()
            // Logs a mileage event when the entered mileage exceeds the car's; with a car at
            // 120000 and 120450 entered the event is sent.
            if (it.mileage > (contentViewModel.car?.mileage ?: 0)) {
                sharedAnalytics.sendEvent(
                    MileageEvent(
                        MileageParams(it.mileage)
                    )
                )
            }
            it.photos = contentViewModel.gasSpending.photos
            it.reminder = contentViewModel.reminder
        }
    }

    /**
     * With no field given, checks car, date and mileage together; with a field given, checks the
     * car plus that field only if it is the date or mileage field. So validating a price field
     * reduces to whether a car is selected.
     */
    private fun validateFields(
        changedEditText: TextInputEditText? = null,
        checkSwitches: Boolean = false
    ): Boolean {
        val isCarOk = isCarSelected()
        val isDateOk = if (changedEditText == null) isDateValid()
        else if (changedEditText == binding.gasspendingDateTiet) isDateValid() else true
        val isMileageOk = if (changedEditText == null) isMileageValid()
        else if (changedEditText == binding.gasspendingMileageTiet) isMileageValid() else true
        return isCarOk && isDateOk && isMileageOk
    }

    private fun isCarSelected(): Boolean {
        return contentViewModel.car != null
    }

    /**
     * Valid means non-empty and parsing to a positive integer; "0" or text that does not parse
     * fails and shows the red error below the field.
     */
    private fun isMileageValid(): Boolean {
        val isValidMileage = binding.gasspendingMileageTiet.getTextString().isNotEmpty()
            && !binding.gasspendingMileageTiet.text.isNullOrEmpty()
            && binding.gasspendingMileageTiet.getTextString().trim().parseIntOrZero() > 0
        if (!isValidMileage) {
            binding.gasspendingMileageTil.isHelperTextEnabled = true
            binding.gasspendingMileageTil.isErrorEnabled = true
            binding.gasspendingMileageTil.error = getString(R.string.millage_error_text)
            binding.gasspendingMileageTil.setErrorTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorRed
                    )
                )
            )
        } else {
            binding.gasspendingMileageTil.isErrorEnabled = false
            binding.gasspendingMileageTil.error = ""
        }
        return isValidMileage
    }

    private fun isDateValid(): Boolean {
        // Checks only that the date text is non-empty; the format is not parsed.
        val isValidDate = binding.gasspendingDateTiet.getTextString().length > 0
            && binding.gasspendingDateTiet.text.isNullOrEmpty().not()

        return isValidDate
    }

    /**
     * The last odometer helper needs both focus and a known car mileage; in every other case the
     * required-field hint is shown.
     */
    private fun updateMileageHelper(forHistory: Boolean) {
        when {
            forHistory -> {
                if (contentViewModel.car?.mileage != null) {
                    val lastOdoo = contentViewModel.car?.mileage
                    val measureUnit =
                        if (contentViewModel.distanceUnit == "mi") {
                            getString(R.string.ml_units)
                        } else {
                            getString(R.string.km_units)
                        }
                    binding.gasspendingMileageTil.helperText = String.format(
                        getString(R.string.last_odometer_data),
                        lastOdoo,
                        measureUnit
                    )
                } else {
                    binding.gasspendingMileageTil.helperText =
                        getString(R.string.required_field)
                }
            }
            else -> {
                binding.gasspendingMileageTil.helperText =
                    getString(R.string.required_field)
            }
        }
    }

    /**
     * When mileage is empty, focuses its field and scrolls so the field sits a margin below the
     * top before validation runs.
     */
    private fun scrollToMileageIfEmpty() {
        if (binding.gasspendingMileageTiet.getTextString().trim().isEmpty()) {
            binding.gasspendingMileageTiet.requestFocus()
            val helperHeight =
                binding.gasspendingMileageTil.top - resources.getDimensionPixelSize(R.dimen.margin_2x)
            binding.gasspendingSv.smoothScrollTo(0, helperHeight)
        }
    }
}

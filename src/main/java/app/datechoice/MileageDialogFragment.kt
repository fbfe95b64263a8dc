package app.datechoice

import analytics.core.AnalyticsManager
import analytics.events.DashboardOdometerEnterEvent
import analytics.events.DashboardOdometerWrongEvent
import analytics.events.MileageUpdPopupCloseEvent
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.util.parseIntOrZero
import app.util.ViewUtils
import app.util.addDecimalPlacesFilter
import app.util.formatTimestampGerman
import app.util.getTextString
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.App
import de.lanvivex.club.R
import app.binding.MillageDialogFragmentBinding
import javax.inject.Inject

/**
 * A dialog for entering mileage information
 */
class MileageDialogFragment : DialogFragment() {

    companion object {
        /**
         * Creates and configures a MileageDialogFragment instance with the provided parameters
         *
         * @param minMileage The minimum allowed mileage value
         * @param lastEntryDate The date of the last mileage entry
         * @param distanceUnits The units for distance measurement
         * @param suppressEvents Flag to control analytics event triggering
         * @param isUpdateMode Flag to indicate if this dialog is used for updating existing mileage
         * @param sendCloseEvent Flag to control whether to send analytics event when dialog is closed
         * @param listener Callback for dialog actions
         * @return Configured MileageDialogFragment instance
         */
        fun create(
            minMileage: Int? = null,
            lastEntryDate: Long,
            distanceUnits: String,
            suppressEvents: Boolean = false,
            isUpdateMode: Boolean = false,
            sendCloseEvent: Boolean = false,
            listener: MileageDialogListener
        ): MileageDialogFragment {
            // Values are assigned to fields rather than to fragment arguments, so they hold only
            // for this instance.
            return MileageDialogFragment().apply {
                this.listener = listener
                this.minMileage = minMileage
                this.lastEntryDate = lastEntryDate
                this.suppressEvents = suppressEvents
                this.isUpdateMode = isUpdateMode
                this.distanceUnits = distanceUnits
                this.sendCloseEvent = sendCloseEvent
            }
        }

        /**
         * create() as the dashboard calls it: a dialog for another car than the current one sends
         * no dashboard events, and the update prompt uses its own texts and close event.
         */
        fun newInstance(
            mileage: Int?,
            lastUpdate: Long,
            units: String,
            isCarSelected: Boolean,
            isUpdateAction: Boolean,
            listener: Listener
        ): MileageDialogFragment = create(
            minMileage = mileage,
            lastEntryDate = lastUpdate,
            distanceUnits = units,
            suppressEvents = isCarSelected,
            isUpdateMode = isUpdateAction,
            sendCloseEvent = isUpdateAction,
            listener = listener
        )
    }

    var listener: MileageDialogListener? = null
    var minMileage: Int? = null
    var lastEntryDate = 0L
    private var suppressEvents = false
    private var isUpdateMode = false  // Switches the texts to the update variant
    private var sendCloseEvent = false
    private var submitted = false
    @Inject
    lateinit var analytics: AnalyticsManager
    var distanceUnits: String = "km"  // Default to km

    private var isInitialCheck = true  // Flag to track initial dialog opening

    private var isValid = true // Track validation state

    private var previousText = ""

    private val binding by viewBinding(MillageDialogFragmentBinding::bind)

    interface MileageDialogListener {
        fun onSave(distance: String)
        fun onCancel()
    }

    /** The listener under the name the dashboard implements it by. */
    interface Listener : MileageDialogListener

    /**
     * The listener and values come from create() on this instance only, so a copy that the system
     * restores after a rotation or process death holds none of them and closes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && listener == null) dismissAllowingStateLoss()
    }

    /**
     * Sets the dialog width to the screen width minus margin_2x and wraps its height
     *
     * @param view The root view of the dialog
     */
    private fun updateDialogWidth(view: View) {
        val screenWidth = if (context != null) {
            val widthPadding = resources.getDimensionPixelSize(R.dimen.margin_2x)
            ViewUtils.getScreenWidth(requireContext()) - widthPadding
        } else 0

        view.layoutParams?.width = screenWidth

        view.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Force view to update its layout
        view.requestLayout()
    }

    /**
     * Called to create the dialog's view
     *
     * @param inflater The LayoutInflater object that can be used to inflate views
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state
     * @return The View for the fragment's UI
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set transparent background for window
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Allow dialog to adjust for keyboard, let the activity pan
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The activity window pans while this dialog is open, and onDestroyView switches it back to resize.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Remove the title bar
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return inflater.inflate(R.layout.millage_dialog_fragment, container, false)
    }

    /**
     * Restores the resize soft input mode of the activity
     */
    override fun onDestroyView() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onDestroyView()
    }

    /**
     * Called when the view has been created, set up UI elements and listeners
     *
     * @param view The View returned by onCreateView
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills analytics, which the click listeners and dismiss use.
        App.get(requireContext()).appComponent.inject(this)

        // Size the dialog once the view is attached
        view.post {
            // Deferred until the view is attached, because layoutParams are only present once the
            // view has a parent.
            updateDialogWidth(view)
        }

        // Set texts if in update mode
        if (isUpdateMode) {
            binding.mileageTitleText.text = view.resources.getString(R.string.update_mileage_title_popup)
            binding.mileageMessageText.text = view.resources.getString(R.string.update_mileage_description_popup)
            binding.saveButton.text = view.resources.getString(R.string.update_button)
        }

        // Mileage input - handle text change
        binding.mileageTiet.apply {
            addDecimalPlacesFilter("")
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    validateMileage()
                }
            })
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    previousText = getTextString()
                }
            }
        }

        // Prefill suggested mileage
        minMileage?.let {
            // Setting the text triggers afterTextChanged, which spends the skipped first
            // validation.
            binding.mileageTiet.setText(it.toString())
        }
        // Places the cursor after any prefilled digits.
        binding.mileageTiet.setSelection(binding.mileageTiet.getTextString().length)

        binding.mileageLayout.suffixText = distanceUnits

        // Cancel button
        binding.cancelButton.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        // Save button
        binding.saveButton.setOnClickListener {
            validateMileage()
            // Save is gated on isValid, not on the return value of validateMileage, so only the
            // equal-to-minimum toggle can block it.
            if (isValid) {
                // Empty, zero or below-minimum input is only reported to analytics as wrong, and
                // is still passed to onSave.
                if (binding.mileageTiet.getTextString().isEmpty() ||
                    binding.mileageTiet.getTextString().parseIntOrZero() == 0 ||
                    (binding.mileageTiet.getTextString().parseIntOrZero() < (minMileage ?: 0))) {
                    if (!suppressEvents) {
                        analytics.logEvent(DashboardOdometerWrongEvent())
                    }
                }

                val currentText = binding.mileageTiet.getTextString()

                // previousText is the text at the moment the field last gained focus. If the field
                // never had focus it is empty, so any non-empty value counts as entered.
                if (previousText != currentText && !suppressEvents) {
                    analytics.logEvent(DashboardOdometerEnterEvent())
                }

                // Set before dismiss() so that dismiss does not also log the close event for a
                // saved entry.
                submitted = true;
                listener?.onSave(binding.mileageTiet.getTextString())
                dismiss()
            }
        }
    }

    /**
     * Called when the dialog is dismissed
     * Sends close analytics event if user didn't explicitly submit
     */
    override fun dismiss() {
        // Cancel and any dismissal other than Save leave submitted false, so the close event is
        // logged when sendCloseEvent is set.
        if (!submitted && sendCloseEvent) {
            analytics.logEvent(MileageUpdPopupCloseEvent())
        }
        super.dismiss()
    }

    /**
     * Called when the dialog is cancelled with back or by tapping outside it
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!submitted && sendCloseEvent) {
            analytics.logEvent(MileageUpdPopupCloseEvent())
        }
        listener?.onCancel()
    }

    private fun validateMileage(): Boolean {
        // Skip validation on first check when dialog opens
        if (isInitialCheck) {
            isInitialCheck = false
            return true
        }

        // With no minMileage there is nothing to compare against, so any text passes and the hint
        // is left as it was.
        return minMileage?.let { min ->
            when {
                // Empty text and zero count as below the minimum too, but isValid stays true, so
                // Save still goes through after showing the orange warning.
                binding.mileageTiet.getTextString().isEmpty() ||
                        binding.mileageTiet.getTextString().parseIntOrZero() == 0 ||
                        binding.mileageTiet.getTextString().parseIntOrZero() < min -> {
                    // Below the minimum: show a warning, saving stays allowed
                    binding.mileageHintText.text = String.format(
                        resources.getString(R.string.odometer_mileage_error_less_entered),
                        distanceUnits,
                        min,
                        lastEntryDate.formatTimestampGerman()
                    )
                    binding.mileageHintText.visibility = View.VISIBLE
                    binding.mileageLayout.boxStrokeColor = ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary)
                    binding.mileageLayout.setDividerColor(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary))
                    isValid = true
                    false
                }
                binding.mileageTiet.getTextString().parseIntOrZero() == min -> {
                    // Equal to the minimum: show a warning and toggle the validation state
                    binding.mileageHintText.text = String.format(
                        resources.getString(R.string.odometer_mileage_error_not_different),
                        lastEntryDate.formatTimestampGerman()
                    )
                    binding.mileageHintText.visibility = View.VISIBLE
                    binding.mileageLayout.boxStrokeColor = ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary)
                    binding.mileageLayout.setDividerColor(ContextCompat.getColor(requireContext(), R.color.colorOrangeSecondary))
                    // Each call with a value equal to the minimum flips isValid, so Save acts as a
                    // confirmation. If the prefilled minimum is left as is, the first Save press
                    // flips isValid to false and nothing is saved, and a second press flips it
                    // back and saves. If the value is typed in, the text watcher's check leaves it
                    // false, so a single Save press flips it to true and saves.
                    isValid = !isValid
                    false
                }
                else -> {
                    // Valid mileage
                    binding.mileageHintText.visibility = View.GONE
                    binding.mileageLayout.boxStrokeColor = ContextCompat.getColor(requireContext(), R.color.colorGrey5)
                    binding.mileageLayout.setDividerColor(ContextCompat.getColor(requireContext(), R.color.colorGrey5))
                    isValid = true
                    true
                }
            }
        } ?: true
    }
}

/** Colours the field's underline (its box stroke in every state). */
private fun TextInputLayout.setDividerColor(color: Int) {
    setBoxStrokeColorStateList(ColorStateList.valueOf(color))
}

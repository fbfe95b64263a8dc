/*
 * Shows a date picker in a dialog and reports the chosen day to a Listener as a "dd.MM.yyyy"
 * string, or reports a cancel. newInstance sets the listener, optional millisecond bounds and an
 * initial date before the fragment is shown. onViewCreated then applies bounds above zero and the
 * initial date to the picker, and widens the dialog once the view is laid out. Either button
 * notifies the listener when one is set and then dismisses the dialog.
 */
package app.datechoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.util.ViewUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.DateChoiceBinding
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class DateChoiceDialogFragment : DialogFragment() {

    private val binding by viewBinding { fragment: DateChoiceDialogFragment ->
        DateChoiceBinding.bind(fragment.requireView()) }

    private var listener: Listener? = null

    /**
     * Lower bound in epoch milliseconds; 0 or less leaves the picker's own bound in place, and
     * maxDate follows the same rule.
     */
    private var minDate: Long = 0

    private var maxDate: Long = 0

    /**
     * Expected in "dd.MM.yyyy" form; null or empty keeps the picker's current date.
     */
    private var initialDate: String? = null

    interface Listener {

        fun onDateSelected(date: String)

        fun onCancel()
    }

    /**
     * The listener and bounds come from newInstance() on this instance only, so a copy that the
     * system restores after a rotation or process death holds none of them and closes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.date_choice_dialog_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the default window background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Posted so it runs after the view has been attached and given layout params by its
        // parent.
        view.post { adjustDialogWidth(view) }
        binding.cancelText.setOnClickListener { onCancelClicked(it) }
        binding.okText.setOnClickListener { onConfirmClicked(it) }
        // Only positive values are applied, because 0 is the "no bound" default from newInstance.
        if (minDate > 0) {
            binding.datePicker.minDate = minDate
        }
        if (maxDate > 0) {
            binding.datePicker.maxDate = maxDate
        }

        if (!initialDate.isNullOrEmpty()) {
            val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
            // Parsing throws DateTimeParseException unless the string matches the pattern exactly;
            // a day or month without its leading zero fails.
            val initialDate = LocalDate.parse(this.initialDate!!, formatter)
            val year = initialDate.year
            val month = initialDate.monthValue
            val day = initialDate.dayOfMonth
            val calendar = Calendar.getInstance()
            // Calendar months are 0-based while monthValue is 1-based, so month 3 becomes 2;
            // updateDate takes the same 0-based month.
            calendar.set(year, month - 1, day)
            binding.datePicker.updateDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }

    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun onConfirmClicked(view: View) {
        // DatePicker.month is already 0-based, like GregorianCalendar, so no offset is needed
        // here.
        val selectedDate: Date = GregorianCalendar(
            binding.datePicker.year,
            binding.datePicker.month,
            binding.datePicker.dayOfMonth
        ).time
        // Uses the same pattern that onViewCreated parses, so a returned string can be passed back
        // as initialDate.
        val strDate: String = SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(selectedDate)
        if (listener != null) {
            listener!!.onDateSelected(strDate)
        }
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        if (listener != null) {
            listener!!.onCancel()
        }
        dismiss()
    }

    private fun adjustDialogWidth(dialogView: View) {
        val params = dialogView.layoutParams
        if (params != null) {
            // Screen width minus margin_std on each side; for example, a 1080 px screen with a 16
            // px margin gives 1048 px.
            params.width =
                ViewUtils.getScreenWidth(requireContext()) - 2 * resources.getDimensionPixelSize(
                    R.dimen.margin_std
                )
        }
        val heightParam = dialogView.layoutParams
        if (heightParam != null) {
            heightParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Changing fields of the existing layoutParams does not trigger a new layout on its own.
        dialogView.requestLayout()
    }

    fun setMinDate(minDate: Long) {
        this.minDate = minDate
    }

    fun setMaxDate(maxDate: Long) {
        this.maxDate = maxDate
    }

    fun setInitialDate(initialDate: String?) {
        this.initialDate = initialDate
    }

    companion object {
        /**
         * Returns a new instance of this fragment
         */
        fun newInstance(
            listener: Listener,
            minDate: Long = 0L,
            maxDate: Long = 0,
            initialDate: String?
        ): DateChoiceDialogFragment {
            // minDate and maxDate default to 0, which onViewCreated treats as no bound.
            return DateChoiceDialogFragment().apply {
                setListener(listener)
                setMinDate(minDate)
                setMaxDate(maxDate)
                setInitialDate(initialDate)
            }
        }
    }
}

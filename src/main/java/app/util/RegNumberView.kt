/*
 * Builds the input view for a vehicle registration number from a RegNumberConfig. It uses one
 * masked field for the country_ch code, two masked fields for the country_de code, and a single
 * field with a country prefix for every other code. createView picks the layout and installs
 * MaskedTextChangedListener on each field. When editing is on, a value listener copies the
 * extracted text into extractedValue and reports a completed number through onTextChangedAction.
 * currentValue holds the last reported or preset number and suppresses repeats, while layouts and
 * helpView keep the views of the latest editable createView call so that showError can mark them
 * later.
 */
package app.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.RegNumberBinding
import app.binding.RegNumberHelpBinding
import app.binding.RegNumberInfoBinding
import app.binding.VehicleRegistrationInputBinding
import app.model.RegNumberConfig
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.R
import com.redmadrobot.inputmask.MaskedTextChangedListener

/**
 * Формирование View для отображения номера, форматированного согласно маске, принятой для
 * ввода указанного кода страны. Каждый код страны может иметь свою конфигурацию вывода
 * в представлении [RegNumberConfig]
 */
class RegNumberView(private val context: Context) {

    /**
     * Input layouts of the last view built with withWatcher true: one entry for the single-field
     * layouts, two (first, second) for the two-field layout. It stays null if no editable view was
     * built, and then showError does nothing.
     */
    private var layouts: Array<TextInputLayout?>? = null
    /**
     * Error text view of the two-field layout; showError makes it visible, and it is hidden again
     * once typing clears the errors of both fields.
     */
    private var helpView: TextView? = null
    /**
     * Main-thread handler shared by both two-field listeners. Each change in either field removes
     * all of its pending callbacks, so only the last qualifying edit within debounceDelay reaches
     * onTextChangedAction.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    private val debounceDelay: Long = 500 // 500 мс
    /**
     * Last number passed to onTextChangedAction or preset from value. Every reporting path
     * compares against it and updates it, so the same number is not reported twice in a row.
     */
    var currentValue: String? = null
    /**
     * Mask-extracted text as of the latest change, set even while the number is incomplete. For
     * the two-field layout it is the first and second values joined by one space.
     */
    var extractedValue: String? = null

    /**
     * Метод создаёт View, заполняет её данными согласно конфигурации [RegNumberConfig] и возвращает готовый к выводу экземпляр
     * @param regNumberConfig - конфигурация данного номера в виде экземпляра [RegNumberConfig]
     * @param value - исходное значение номера
     * @param withWatcher - если false, поля ввода отключаются и слушатели изменений не назначаются
     * @param helpBinding - разметка блока подсказки
     * @param onTextChangedAction - действие, вызываемое при изменении введённого номера
     */

    fun createView(
        regNumberConfig: RegNumberConfig,
        value: String? = null,
        withWatcher: Boolean = true,
        helpBinding: RegNumberHelpBinding? = null,
        onTextChangedAction: (String) -> Unit = {}
    ): View {
        val inflater = LayoutInflater.from(context)
        var fieldWatcher: MaskedTextChangedListener.ValueListener? = null
        // The layout is chosen by comparing countryCode with string resources; a code matching
        // neither country_ch nor country_de goes to inflateFullLayout.
        val view =
            if (regNumberConfig.countryCode == context.resources.getString(R.string.country_ch)) {
                val bindingRoot = inflater.inflate(R.layout.reg_num_til_simple, null, false)
                val binding = RegNumberInfoBinding.bind(bindingRoot)
                // In read-only mode the hint, error and helper decorations are off and the field
                // cannot be focused, so the value is only displayed and no watcher is attached.
                if (!withWatcher) {
                    binding.regNumberTil.apply {
                        isHintEnabled = false
                        isErrorEnabled = false
                        isHelperTextEnabled = false
                        isHintAnimationEnabled = false
                    }
                    binding.infoIv.visibility = View.GONE
                    binding.regNumberTiet.apply {
                        isFocusable = false
                        isEnabled = false
                    }
                } else {
                    binding.infoIv.setOnClickListener { v -> onChHelpClick(helpBinding, v) }
                    binding.regNumberTil.hint = regNumberConfig.hint?.get(0)
                    layouts = arrayOf(binding.regNumberTil)

                    // ChFieldWatcher clears the error on each change and reports the number once
                    // the formatted text reaches config.length[0].
                    fieldWatcher =
                        ChFieldWatcher(binding, this, regNumberConfig, onTextChangedAction)
                }
                // The mask is installed in both modes so a preset value is shown formatted; in
                // read-only mode the listener is null and nothing is reported.
                MaskedTextChangedListener.installOn(
                    binding.regNumberTiet, regNumberConfig.mask[0], fieldWatcher
                )
                // currentValue is set before setText, so the watcher fired by setText sees no
                // change when the extracted text equals value and does not report the preset
                // number.
                if (value != null) {
                    currentValue = value
                    binding.regNumberTiet.setText(value)
                }
                bindingRoot
            } else if (regNumberConfig.countryCode == context.resources.getString(R.string.country_de)) {
                val bindingRoot = inflater.inflate(R.layout.reg_num_two_til, null, false)
                val binding = VehicleRegistrationInputBinding.bind(bindingRoot)
                // Both stay null in read-only mode, so the masks at the end of this branch are
                // installed without listeners.
                var fieldListener: MaskedTextChangedListener.ValueListener? = null
                var secondFieldListener: MaskedTextChangedListener.ValueListener? = null
                if (withWatcher) {
                    layouts = arrayOf(
                        binding.regNumberFirstTil, binding.regNumberSecondTil
                    )

                    binding.regNumberFirstTil.hint = regNumberConfig.hint?.get(0)
                    binding.regNumberSecondTil.hint = regNumberConfig.hint?.get(1)
                    binding.infoIv.setOnClickListener { v -> onDeHelpClick(helpBinding, v) }
                    helpView = binding.errorText

                    // Listener for the second field. Its combined value is the first field's
                    // cleaned text, a space, then this field's extracted value.
                    val secondListener = object : MaskedTextChangedListener.ValueListener {
                        override fun onTextChanged(
                            inserted: Boolean,
                            extractedValue: String,
                            formattedValue: String,
                            tailPlaceholder: String,
                        ) {
                            // Cancels any debounced report still pending from either field, since
                            // the number has changed again.
                            handler.removeCallbacksAndMessages(null)
                            // Сбрасываем ошибку
                            if (binding.regNumberSecondTil.isErrorEnabled && binding.regNumberFirstTil.isErrorEnabled) {
                                binding.regNumberFirstTil.isErrorEnabled = false
                                binding.regNumberSecondTil.isErrorEnabled = false
                                helpView?.visibility = View.GONE
                            }
                            this@RegNumberView.extractedValue =
                                "${binding.regNumberFirstTiet.getCleanText()} $extractedValue"
                            // Действие вызывается с задержкой, когда второе поле заполнено, а первое не пусто
                            if ((formattedValue.length == regNumberConfig.length[1] || formattedValue.length == regNumberConfig.length[1] - 1) && !binding.regNumberFirstTiet.text.isNullOrEmpty() && inserted) {
                                // A report is scheduled when the second field's formatted length
                                // is length[1] or one less (e.g. 5 or 6 with length[1] = 6), the
                                // first field has text, and the change was an insertion.
                                handler.postDelayed({
                                    // The first field is read again when the delay ends, so an
                                    // edit to it during the wait is included. The callback runs
                                    // only if the rebuilt value differs from currentValue.
                                    if (currentValue != "${binding.regNumberFirstTiet.getCleanText()} $extractedValue") {
                                        currentValue =
                                            "${binding.regNumberFirstTiet.getCleanText()} $extractedValue"
                                        onTextChangedAction(currentValue ?: "")
                                    }
                                }, debounceDelay)
                            }
                        }
                    }

                    // Mirror of secondListener for the first field, except that the formatted
                    // length must equal length[0] exactly and the second field must be non-empty.
                    val firstListener = object : MaskedTextChangedListener.ValueListener {
                        override fun onTextChanged(
                            inserted: Boolean,
                            extractedValue: String,
                            formattedValue: String,
                            tailPlaceholder: String,
                        ) {
                            handler.removeCallbacksAndMessages(null)
                            // Сбрасываем ошибку
                            if (binding.regNumberFirstTil.isErrorEnabled && binding.regNumberSecondTil.isErrorEnabled) {
                                binding.regNumberFirstTil.isErrorEnabled = false
                                binding.regNumberSecondTil.isErrorEnabled = false
                                helpView?.visibility = View.GONE
                            }
                                this@RegNumberView.extractedValue =
                                    "$extractedValue ${binding.regNumberSecondTiet.getCleanText()}"
                                // Действие вызывается с задержкой, когда первое поле заполнено, а второе не пусто
                                if (formattedValue.length == regNumberConfig.length[0] && !binding.regNumberSecondTiet.text.isNullOrEmpty() && inserted) {
                                    // Here extractedValue is the first field's value captured at
                                    // the change, while the second field's text is read again when
                                    // the delay ends.
                                    handler.postDelayed({
                                        if (currentValue != "$extractedValue ${binding.regNumberSecondTiet.getCleanText()}") {
                                            currentValue =
                                                "$extractedValue ${binding.regNumberSecondTiet.getCleanText()}"
                                            onTextChangedAction(currentValue ?: "")
                                        }
                                    }, debounceDelay)
                                }
                        }
                    }
                    fieldListener = firstListener
                    secondFieldListener = secondListener


                } else {
                    binding.regNumberFirstTil.apply {
                        isHelperTextEnabled = false
                        isErrorEnabled = false
                        isHintEnabled = false
                        isHintAnimationEnabled = false
                    }
                    binding.regNumberSecondTil.apply {
                        isErrorEnabled = false
                        isHelperTextEnabled = false
                        isHintEnabled = false
                        isHintAnimationEnabled = false
                    }
                    binding.infoIv.visibility = View.GONE
                    binding.regNumberFirstTiet.apply {
                        isFocusable = false
                        isEnabled = false
                    }
                    binding.regNumberSecondTiet.apply {
                        isFocusable = false
                        isEnabled = false
                    }
                }
                // Both masks are installed whether or not editing is on; in read-only mode their
                // listeners are null.
                MaskedTextChangedListener.installOn(
                    binding.regNumberFirstTiet, regNumberConfig.mask[0], fieldListener
                )

                MaskedTextChangedListener.installOn(
                    binding.regNumberSecondTiet,
                    regNumberConfig.mask[1],
                    secondFieldListener
                )
                // A preset value is split by length: the first length[0] characters go to the
                // first field and the last length[1] to the second, so anything between them is
                // dropped. E.g. with length = [3, 6] and a 10-character value, characters 0–2 and
                // 4–9 are used. substring throws if value is shorter than either length.
                if (value != null && value.isNotEmpty()) {
                    // currentValue is set before the fields are filled, so the debounced check
                    // after the second setText finds no change when the fields' cleaned texts
                    // equal these two parts.
                    currentValue = "${value.substring(0, regNumberConfig.length[0])} ${
                        value.substring(
                            value.length - regNumberConfig.length[1]
                        )
                    }"
                    binding.regNumberFirstTiet.setText(value.substring(0, regNumberConfig.length[0]))
                    binding.regNumberSecondTiet.setText(
                        value.substring(
                            value.length - regNumberConfig.length[1]
                        )
                    )
                }
                bindingRoot
            } else {
                inflateFullLayout(regNumberConfig, value, withWatcher, onTextChangedAction)
            }
        return view
    }

    /**
     * Однострочная форма регистрационного номера для остальных стран
     * */

    private fun inflateFullLayout(
        config: RegNumberConfig,
        value: String?,
        withWatcher: Boolean,
        onTextChangedAction: (String) -> Unit
    ): View {
        var fieldWatcher: MaskedTextChangedListener.ValueListener? = null
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.reg_num_til_full, null, false)
        val binding = RegNumberBinding.bind(view)

        // The country symbol is shown as a prefix in front of the field in both modes.
        binding.regNumStartTv.text = config.countrySymbol
        // Per-country decoration keyed by string resources: a suffix image for country_pt, a flag
        // above the prefix for country_no, a box colour for country_nl. Any other code keeps the
        // layout's defaults.
        when (config.countryCode) {
            context.resources.getString(R.string.country_pt) -> {
                binding.regNumEndIb.setImageResource(R.drawable.ic_pt_reg_num_sfx)
            }

            context.resources.getString(R.string.country_no) -> {
                binding.regNumStartTv.setCompoundDrawablesWithIntrinsicBounds(
                    /* left = */
                    null,
                    /* top = */
                    ContextCompat.getDrawable(context, R.drawable.flag_no),
                    /* right = */
                    null,
                    /* bottom = */
                    null
                )
            }

            context.resources.getString(R.string.country_nl) -> {
                // Меняем цвет задника
                binding.regNumberTil.boxBackgroundColor =
                    ContextCompat.getColor(context, R.color.colorRegNumberNL)
            }

            else -> {}
        }

        if (withWatcher) {
            binding.regNumberTil.hint = config.hint?.get(0)
            layouts = arrayOf(binding.regNumberTil)

            fieldWatcher = SingleFieldWatcher(binding, this, config, onTextChangedAction)

            // In editable mode the prefix and suffix views get fixed top and bottom margins. The
            // casts require both views to sit directly in a ConstraintLayout.
            binding.regNumStartTv.layoutParams =
                (binding.regNumStartTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin =
                        context.resources.getDimensionPixelSize(R.dimen.margin_0_325x)
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.margin_std)
                }
            binding.regNumEndIb.layoutParams =
                (binding.regNumEndIb.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin =
                        context.resources.getDimensionPixelSize(R.dimen.margin_0_325x)
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.margin_std)
                }

        } else {
            binding.regNumberTil.apply {
                isHintEnabled = false
                isErrorEnabled = false
                isHelperTextEnabled = false
                isHintAnimationEnabled = false
            }
            binding.regNumberTiet.apply {
                isFocusable = false
                isEnabled = false
            }

        }

        // As in the other layouts, the mask is always installed and fieldWatcher is null in
        // read-only mode.
        MaskedTextChangedListener.installOn(
            binding.regNumberTiet, config.mask[0], fieldWatcher
        )
        // currentValue is preset before setText so that filling the field does not report the
        // preset number when its extracted text equals value.
        if (value != null) {
            currentValue = value
            binding.regNumberTiet.setText(value)
        }
        return view
    }

    /**
     * Shows the help block with this layout's image and title and no message text.
     */
    private fun onDeHelpClick(binding: RegNumberHelpBinding?, v: View) {
        showHelpDialog(
            R.drawable.de_reg_number_help,
            context.resources.getString(R.string.reg_number_help_title_de),
            null,
            binding
        )
    }

    private fun onChHelpClick(binding: RegNumberHelpBinding?, v: View) {
        showHelpDialog(
            R.drawable.ch_reg_num_help,
            context.resources.getString(R.string.reg_number_help_title_ch),
            context.resources.getString(R.string.reg_number_help_message_ch),
            binding
        )
    }

    /**
     * Fills the caller's help block and makes it visible. With a null binding every step is
     * skipped by the safe calls and nothing is shown. A null message leaves the message view
     * empty.
     */
    private fun showHelpDialog(
        drawable: Int,
        title: String,
        message: String?,
        binding: RegNumberHelpBinding?
    ) {
        // The close button hides the same block again; it is rebound on every call, so each help
        // click replaces the previous listener.
        binding?.closeIb?.setOnClickListener { v -> hideHelp(binding, v) }
        binding?.regNumberHelpTv?.text = title
        binding?.regNumberHelpMessageTv?.text = message
        binding?.regNumberHelpIv?.setImageResource(drawable)
        binding?.regNumberHelpLl?.visibility = View.VISIBLE
    }

    private fun hideHelp(binding: RegNumberHelpBinding, v: View) {
        binding.regNumberHelpLl.visibility = View.GONE
    }

    /**
     * Value listener for the single-field layout. Each change clears the error and records
     * extractedValue on the owner. The number is reported at once, without debounce, only when an
     * insertion brings the formatted text to config.length[0] and the value differs from
     * currentValue. Deletions and incomplete numbers update only extractedValue.
     */
    private class SingleFieldWatcher(private val binding: RegNumberBinding, private val owner: RegNumberView, private val config: RegNumberConfig, private val onTextChangedAction: (String) -> Unit) : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(
            inserted: Boolean,
            extractedValue: String,
            formattedValue: String,
            tailPlaceholder: String,
        ) {
            // При вводе снимаем сигнал ошибки
            binding.regNumberTil.error = ""
            owner.extractedValue = extractedValue

            if (formattedValue.length == config.length[0] && inserted) {
                if (owner.currentValue != extractedValue) {
                    owner.currentValue = extractedValue
                    onTextChangedAction(extractedValue)
                }
            }
        }
    }

    /**
     * Same flow as SingleFieldWatcher for the country_ch layout, except that the error is cleared
     * by disabling it rather than by setting an empty message.
     */
    private class ChFieldWatcher(private val binding: RegNumberInfoBinding, private val owner: RegNumberView, private val config: RegNumberConfig, private val onTextChangedAction: (String) -> Unit) : MaskedTextChangedListener.ValueListener {
        override fun onTextChanged(
            inserted: Boolean,
            extractedValue: String,
            formattedValue: String,
            tailPlaceholder: String,
        ) {
            // При вводе снимаем сигнал ошибки
            binding.regNumberTil.isErrorEnabled = false
            owner.extractedValue = extractedValue

            if (formattedValue.length == config.length[0] && inserted) {
                if (owner.currentValue != extractedValue) {
                    owner.currentValue = extractedValue
                    onTextChangedAction(extractedValue)
                }
            }
        }
    }

    /**
     * Показывает сигнал об ошибке в полях ввода номера
     * */
    fun showError() {
        // Two layouts mean the two-field layout: both fields get a blank error, so they show the
        // error state without text, and helpView carries the message. Otherwise the single layout
        // gets the reg_number_error string. If layouts is null, every step is skipped.
        if ((layouts?.size ?: 0) > 1) {
            layouts?.get(1)?.error = "  "
            layouts?.get(0)?.error = "  "
            layouts?.get(1)?.isErrorEnabled = true
            layouts?.get(0)?.isErrorEnabled = true
            helpView?.visibility = View.VISIBLE
        } else {
            layouts?.get(0)?.error = context.resources.getString(R.string.reg_number_error)
            layouts?.get(0)?.isErrorEnabled = true
        }
    }
}

/** The field's text without the mask's separators: its letters and digits. */
private fun android.widget.EditText.getCleanText(): String = text.toString().filter { it.isLetterOrDigit() }

// The bindings' views under the names of their ids, as this view reads them.
private val RegNumberInfoBinding.regNumberTil get() = regNumberLayout
private val RegNumberInfoBinding.regNumberTiet get() = regNumber
private val RegNumberInfoBinding.infoIv get() = info
private val VehicleRegistrationInputBinding.regNumberFirstTil get() = firstNumberLayout
private val VehicleRegistrationInputBinding.regNumberFirstTiet get() = firstNumberInput
private val VehicleRegistrationInputBinding.regNumberSecondTil get() = secondNumberLayout
private val VehicleRegistrationInputBinding.regNumberSecondTiet get() = secondNumberInput
private val VehicleRegistrationInputBinding.infoIv get() = infoIcon
private val RegNumberBinding.regNumberTil get() = regNumberLayout
private val RegNumberBinding.regNumberTiet get() = regNumber
private val RegNumberBinding.regNumStartTv get() = regNumStart
private val RegNumberBinding.regNumEndIb get() = regNumEnd
private val RegNumberHelpBinding.regNumberHelpLl get() = containerLayout

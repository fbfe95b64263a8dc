package editcar

import android.app.Dialog
import android.content.Context
import android.view.View
import app.binding.RegNumberHelpBinding
import app.dialog.DialogFactory
import app.model.RegNumberConfig
import app.util.RegNumberView
import com.calrovex.colorpicker.ColorPickerPalette
import com.calrovex.colorpicker.ColorSwatchView

// The forms that this screen calls the shared helpers in.

/**
 * The number the helper holds: the one it was created with, or the last complete one typed.
 */
internal val RegNumberView.regNumber: String? get() = currentValue

/**
 * What the field holds now, complete or not.
 */
internal val RegNumberView.regNumberInput: String? get() = extractedValue

/**
 * Forgets the number, so that typing the same one again searches again.
 */
internal fun RegNumberView.resetRegNumber() {
    currentValue = null
}

/**
 * The editable number field; the number is searched as soon as it is complete, so the view needs
 * no button of its own whether or not withButtonGone asks for that.
 */
internal fun RegNumberView.createView(
    preferences: RegNumberConfig,
    regNumber: String?,
    @Suppress("UNUSED_PARAMETER") withButtonGone: Boolean,
    bind: RegNumberHelpBinding,
    onTextChangedAction: (String) -> Unit,
): View = createView(preferences, regNumber, true, bind, onTextChangedAction)

internal fun ColorPickerPalette.configure(count: Int, spanCount: Int, maxWidth: Int, onColorClick: (Int) -> Unit) =
    configure(count, spanCount, maxWidth, object : ColorSwatchView.OnColorClickListener {
        override fun onColorClick(color: Int) = onColorClick(color)
    })

internal fun DialogFactory.createTwoButtonDialog(
    context: Context,
    title: String,
    message: String,
    iconResId: Int,
    negativeButtonName: String,
    positiveButtonName: String,
    onPositiveButtonClick: () -> Unit,
    positiveButtonColorResId: Int,
): Dialog = createTwoButtonDialog(
    context, title, message, iconResId, negativeButtonName, positiveButtonName,
    onSecondButtonClick = onPositiveButtonClick, secondButtonColor = positiveButtonColorResId,
)

package dalnotix

import android.app.Dialog
import android.content.Context
import android.graphics.ColorFilter
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.dialog.DialogFactory
import app.util.ViewUtils

// The forms that this screen calls the shared helpers in.

/**
 * A colour filter that paints an icon in one colour with the given blend mode.
 */
internal object ColorFilterCompat {
    fun createColorFilter(color: Int, mode: BlendModeCompat): ColorFilter? =
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
}

internal fun ViewUtils.setConstraintsVisibility(constraintSet: ConstraintSet, visibility: Int, vararg views: View?) =
    setConstraintVisibility(constraintSet, visibility, *views)

internal fun DialogFactory.createTwoButtonDialog(
    context: Context,
    title: String,
    message: String,
    imageResId: Int,
    leftButtonText: String,
    rightButtonText: String,
    onRightButtonClick: () -> Unit,
    rightButtonColorId: Int,
): Dialog = createTwoButtonDialog(
    context, title, message, imageResId, leftButtonText, rightButtonText,
    onSecondButtonClick = onRightButtonClick, secondButtonColor = rightButtonColorId,
)

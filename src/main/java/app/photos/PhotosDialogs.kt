package app.photos

import android.app.Dialog
import android.content.Context
import app.dialog.DialogFactory

/**
 * The delete confirmation of the photo viewers: cancel on the left, the action on the right.
 */
internal fun DialogFactory.createDialog(
    context: Context,
    positiveButtonText: String,
    negativeButtonText: String,
    title: String,
    message: String,
    iconRes: Int,
    onPositiveClick: () -> Unit,
    positiveButtonColor: Int,
): Dialog = createTwoButtonDialog(
    context, title, message, iconRes, negativeButtonText, positiveButtonText,
    onSecondButtonClick = onPositiveClick, secondButtonColor = positiveButtonColor,
)

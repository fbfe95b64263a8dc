/*
 * Builds untitled alert dialogs with a transparent window from one-button or two-button layouts.
 * Each button runs its callback and then dismisses the dialog. Every dismissal, whether from a
 * button, the close icon or any other path, reaches the dismiss listener, which runs
 * onDialogClose. Because of this, a button's callback always runs before onDialogClose. The dialog
 * is returned unshown, so the caller must call show().
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.binding.WarningBinding
import app.binding.WarningDialogBinding
import de.lanvivex.club.R

object DialogFactory {

    /**
     * A null imageId keeps the layout's own image. A buttonColor equal to colorAccent leaves the
     * button background as the layout defines it.
     */
    fun createOneButtonDialog(
        context: Context,
        title: String,
        message: String,
        @DrawableRes imageId: Int?,
        buttonText: String,
        onButtonClick: () -> Unit = {},
        onDialogClose: () -> Unit = {},
        @ColorRes buttonColor: Int = R.color.colorAccent,
    ): Dialog = AlertDialog.Builder(context).create().apply {

        // Must run before the dialog gets its content, because the window rejects feature requests
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Clears the default dialog frame so only the inflated layout's own background is visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogView = LayoutInflater.from(context).inflate(R.layout.one_button_dialog_fragment, null, false)

        val bindingView = WarningBinding.bind(dialogView)

        bindingView.closeIb.setOnClickListener { dismissOneButtonDialog(this,it) }
        bindingView.firstB.setOnClickListener { invokeAndDismiss(onButtonClick, this,it) }

        imageId?.let { bindingView.warningIv.setImageResource(it) }

        bindingView.firstB.text = buttonText
        bindingView.warningTitleTv.text = title
        bindingView.warningMessageTv.text = message

        // mutate() gives this button its own drawable state, so the SRC_ATOP tint recolours only
        // this button while keeping the drawable's shape and alpha.
        if (buttonColor != R.color.colorAccent)
            bindingView
                .firstB
                .background
                .mutate()
                .colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(bindingView.root.context, buttonColor),
                BlendModeCompat.SRC_ATOP
            )
        setView(dialogView)

        // Also fires after a button click, so onDialogClose follows onButtonClick.
        setOnDismissListener { invokeOnDialogClose(onDialogClose,it) }

    }

    /**
     * Unlike the other callbacks, onSecondButtonClick has no default and must be supplied. Only
     * the second button can be recoloured.
     */
    fun createTwoButtonDialog(
        context: Context,
        title: String,
        message: String,
        @DrawableRes imageId: Int?,
        firstButtonText: String,
        secondButtonText: String,
        onFirstButtonClick: () -> Unit = {},
        onSecondButtonClick: () -> Unit,
        onDialogClose: () -> Unit = {},
        @ColorRes secondButtonColor: Int = R.color.colorAccent
    ): Dialog = AlertDialog.Builder(context).create().apply {

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogView = LayoutInflater.from(context).inflate(R.layout.two_buttons_dialog_fragment, null, false)

        val bindingView = WarningDialogBinding.bind(dialogView)

        with(bindingView) {
            // this@apply is needed because inside with(bindingView) the plain this is the binding,
            // not the dialog.
            closeButton.setOnClickListener { dismissTwoButtonDialog(this@apply,it) }

            firstButton.setOnClickListener { invokeFirstAndDismiss(onFirstButtonClick, this@apply,it)}
            secondButton.setOnClickListener { invokeSecondAndDismiss(onSecondButtonClick, this@apply,it) }

        }

        imageId?.let { bindingView.warningIcon.setImageResource(it) }

        bindingView.firstButton.text = firstButtonText
        bindingView.secondButton.text = secondButtonText
        bindingView.warningTitleTv.text = title
        bindingView.warningMessageTv.text = message

        // Uses the same mutate-and-tint step as the one-button dialog, so the colour stays limited
        // to the second button.
        if (secondButtonColor != R.color.colorAccent)
            bindingView.secondButton.background
                .mutate()
                .colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(bindingView.root.context, secondButtonColor),
                BlendModeCompat.SRC_ATOP
            )

        setView(dialogView)

        setOnDismissListener { invokeOnTwoButtonDialogClose(onDialogClose,it) }

    }

    //region dialog functions
    private fun dismissOneButtonDialog(dialog: AlertDialog, it:View?) = dialog.dismiss()

    private fun invokeAndDismiss(
        onButtonClick: () -> Unit,
        dialog: AlertDialog,
        it:View?
    ) {
        // The callback runs before dismiss, so if it throws, the dialog stays open and
        // onDialogClose does not run.
        onButtonClick.invoke()
        dialog.dismiss()
    }

    private fun invokeOnDialogClose(onDialogClose: () -> Unit, it:DialogInterface?) =
        onDialogClose.invoke()

    private fun dismissTwoButtonDialog(dialog: AlertDialog, it: View?) =
        dialog.dismiss()

    private fun invokeFirstAndDismiss(
        onFirstButtonClick: () -> Unit,
        dialog: AlertDialog,
        it: View?
    ) {
        onFirstButtonClick.invoke()
        dialog.dismiss()
    }

    private fun invokeSecondAndDismiss(
        onSecondButtonClick: () -> Unit,
        dialog: AlertDialog,
        it: View?
    ) {
        onSecondButtonClick.invoke()
        dialog.dismiss()
    }

    private fun invokeOnTwoButtonDialogClose(onDialogClose: () -> Unit, it:DialogInterface?) =
        onDialogClose.invoke()
    //endregion
}

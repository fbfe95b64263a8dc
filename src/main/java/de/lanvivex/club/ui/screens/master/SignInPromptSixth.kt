/*
 * Shows the sign-in auth dialog, then sets the session-dialog-shown flag in the view model.
 */
package de.lanvivex.club.ui.screens.master

internal class SignInPromptSixth(private val activity: MasterActivity) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        activity.showAuthDialog(
            activity.getString(de.lanvivex.club.R.string.create_an_account),
            activity.getString(de.lanvivex.club.R.string.session_sign_in_message),
        )
        // This runs after the dialog call, so the flag reflects a dialog that was requested.
        activity.viewModel.setSessionDialogShown(true)
    }
}

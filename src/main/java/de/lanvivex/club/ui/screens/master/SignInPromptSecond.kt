/*
 * Opens the auth dialog with the create-account and session sign-in strings, then sets the view
 * model's session-dialog-shown flag to true.
 */
package de.lanvivex.club.ui.screens.master

internal class SignInPromptSecond(private val activity: MasterActivity) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        activity.showAuthDialog(
            activity.getString(de.lanvivex.club.R.string.create_an_account),
            activity.getString(de.lanvivex.club.R.string.session_sign_in_message),
        )
        activity.viewModel.setSessionDialogShown(true)
    }
}

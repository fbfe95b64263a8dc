/*
 * Tutorial-step callback that shows the create-account auth dialog with the session sign-in
 * message, then marks the session dialog as shown.
 */
package de.lanvivex.club.ui.screens.master

import com.calrovex.tutorials.TutorialStep

internal class SignInPromptFirst(private val activity: MasterActivity) : kotlin.jvm.functions.Function2<TutorialStep, Int, Unit> {
    /**
     * Neither the step nor the index affects what happens.
     */
    override fun invoke(p1: TutorialStep, p2: Int) {
        activity.showAuthDialog(
            activity.getString(de.lanvivex.club.R.string.create_an_account),
            activity.getString(de.lanvivex.club.R.string.session_sign_in_message),
        )
        activity.viewModel.setSessionDialogShown(true)
    }
}

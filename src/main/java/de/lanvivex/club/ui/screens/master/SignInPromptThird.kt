/*
 * Tutorial-step callback that opens the create-account auth dialog, then stores in the view model
 * that the session dialog was shown.
 */
package de.lanvivex.club.ui.screens.master

import com.calrovex.tutorials.TutorialStep

internal class SignInPromptThird(private val activity: MasterActivity) : kotlin.jvm.functions.Function2<TutorialStep, Int, Unit> {
    /**
     * Every call behaves the same, whatever step or index is passed.
     */
    override fun invoke(p1: TutorialStep, p2: Int) {
        activity.showAuthDialog(
            activity.getString(de.lanvivex.club.R.string.create_an_account),
            activity.getString(de.lanvivex.club.R.string.session_sign_in_message),
        )
        activity.viewModel.setSessionDialogShown(true)
    }
}

package jobs.settings

import android.view.View
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import org.robolectric.android.controller.ActivityController

/** The settings' and content's tests: a returning user who has seen the More tab's tour, an account signed in. */
object Drive {
    /** As a returning user who has seen the More tab's tour (TutorialJobTest shows it). */
    fun launch(): ActivityController<MasterActivity> {
        Launch.facade.setTutorialMoreShowed(true)
        return Launch.launch()
    }

    /**
     * An account made on the stand-in (with a car of [engineId] if given, as from another phone),
     * then signed in with the app's own log-in; its token.
     */
    fun signIn(engineId: Long? = null, email: String = "reader${System.nanoTime()}@example.org"): String =
        Launch.account(email, *listOfNotNull(engineId).toLongArray()).also { Launch.signedIn(email) }

    /** The More tab (tab 5), then its settings item. */
    fun openSettings(activity: MasterActivity) {
        Launch.tab(activity, R.id.bm_5)
        Launch.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(6).performClick()
        Launch.shows(activity, "SettingsFragment")
    }
}

package jobs.start

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsStore
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.master.MasterActivity
import jobs.settings.Drive
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tracking tools' switches, reached from the GDPR agreement, are kept across a restart. */
@RunWith(RobolectricTestRunner::class)
class TrackingSettingsJobTest {

    /** The switches of the tracking settings, opened from the agreement's "manage", by tool name. */
    private fun openSwitches(activity: MasterActivity): Map<String, SwitchCompat> {
        Launch.shows(activity, "GdprAgreementFragment")
        Launch.click(activity, R.id.manage_prefs_tv)
        return switches(activity)
    }

    /** The switches of the tracking settings on screen, by tool name. */
    private fun switches(activity: MasterActivity): Map<String, SwitchCompat> {
        val list = Launch.shows(activity, "TrackingSettingsFragment").requireView().findViewById<RecyclerView>(R.id.tracking_tools_rv)
        Launch.until({ "3 tools" }) { list.childCount == 4 }
        return (1..3).map { (list.getChildAt(it) as android.view.ViewGroup).getChildAt(0) as SwitchCompat }
            .associateBy { it.text.toString() }
    }

    @Test
    fun switchesAreKeptAcrossARestart() {
        val firebase = activityString(R.string.firebase_analytics)
        val crashlytics = activityString(R.string.crashlytics)
        Launch.launch().use { controller ->
            val switches = openSwitches(controller.get())
            assertEquals(listOf(false, false, false), switches.values.map { it.isChecked })
            switches.getValue(firebase).performClick()
            switches.getValue(crashlytics).performClick()
            Launch.click(controller.get(), R.id.allow_selected_b)
            Launch.shows(controller.get(), "OnboardingFragment")
        }
        val stored = { runBlocking { AnalyticsStore(ApplicationProvider.getApplicationContext()).loadDispatchers() } }
        Launch.until({ "stored dispatchers: ${stored()}" }) { stored()["DefaultFirebaseDispatcher"] == true }
        assertEquals(mapOf("DefaultFirebaseDispatcher" to true, "DefaultAppsflyerDispatcher" to false, "CrashlyticsDispatcher" to true), stored().toMap())
        // The choice made tool by tool is the consent given, kept as agree and reject keep theirs.
        assertEquals(mapOf("appsflyer" to false, "firebase" to true, "crashlytics" to true), Launch.facade.getTrackingSettings())

        // The next start asks no more; the settings' tracking item shows the choice.
        Launch.launch().use { controller ->
            Launch.shows(controller.get(), "OnboardingFragment")
            Drive.openSettings(controller.get())
            Launch.click(controller.get(), R.id.settings_tracking_title_tv)
            Launch.shows(controller.get(), "TrackingSettingsFragment")
            assertEquals(mapOf(firebase to true, crashlytics to true), switches(controller.get()).filterValues { it.isChecked }.mapValues { true })
        }
    }

    private fun activityString(id: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

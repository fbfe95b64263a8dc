/*
 * Drives AnalyticsManager the way the tracking settings screen does, then checks which trackers
 * recorded a screen name. Each manager is built over a new AnalyticsStore on the same application,
 * so a second manager can read what the first one persisted. Writes to the store are asynchronous,
 * so waitFor drains the Robolectric main looper until a condition holds. The third test checks the
 * parameters that BottomBarTabEvent produces, without going through the manager at all.
 */
package analytics

import analytics.core.AnalyticsManager
import analytics.events.BottomBarTabEvent
import analytics.settings.AnalyticsSettings
import analytics3.FirebaseDispatcher
import analytics3.FirebaseProvider
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsStore
import app.analytics2.AnswersTracker
import app.analytics2.AppsFlyerDispatcher
import app.crashlytics.CrashlyticsDispatcher
import app.screens.DashboardScreen
import app.screens.GarageScreen
import app.screens.MoreScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tracking choice decides which dispatchers get the events, and it is kept in the analytics
 * DataStore, so a manager built after a restart applies it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsConsentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * All three dispatchers are constructed alike, so only the choice made through
     * setDispatcherEnabled separates them.
     */
    private fun newManager() = AnalyticsManager(
        AnalyticsSettings(AnalyticsStore(app)),
        listOf(FirebaseDispatcher(true, app), AppsFlyerDispatcher(true, app), CrashlyticsDispatcher(true, app))
    )

    /**
     * What the tracking settings screen does when the user saves.
     */
    private fun AnalyticsManager.choose(firebase: Boolean, appsFlyer: Boolean, crashlytics: Boolean) {
        // The dispatcher flags are set before the manager is enabled and begun, matching the
        // sequence the settings screen uses when saving.
        setDispatcherEnabled(FIREBASE, firebase)
        setDispatcherEnabled(APPSFLYER, appsFlyer)
        setDispatcherEnabled(CRASHLYTICS, crashlytics)
        isEnabled = true
        begin()
    }

    /**
     * Polls for up to 10 seconds, failing with "timed out" when time runs out. Between checks it
     * idles the main looper so that posted work, such as the store write or the ready callback,
     * actually gets to run.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * With Firebase alone allowed, GarageScreen reaches Firebase but is absent from
     * AnswersTracker. After the choice is switched, a second screen must not reach Firebase.
     */
    @Test
    fun eventReachesOnlyTheAllowedDispatchers() {
        val manager = newManager()
        manager.choose(firebase = true, appsFlyer = false, crashlytics = false)
        runBlocking { manager.sendEvents(listOf(GarageScreen())) }

        assertEquals("GarageScreen", FirebaseProvider.getInstance().getScreenName())
        assertNotEquals("GarageScreen", AnswersTracker.getInstance().getScreenName())

        manager.choose(firebase = false, appsFlyer = false, crashlytics = true)
        runBlocking { manager.sendEvents(listOf(DashboardScreen())) }

        // Firebase still reports GarageScreen, which proves DashboardScreen never reached it once
        // it was disabled.
        assertEquals("GarageScreen", FirebaseProvider.getInstance().getScreenName())
    }

    @Test
    fun choiceSurvivesRestart() {
        // Keys are the dispatcher names from the companion object, which is the form
        // loadDispatchers returns.
        val choice = mapOf(FIREBASE to true, APPSFLYER to false, CRASHLYTICS to true)
        newManager().choose(firebase = true, appsFlyer = false, crashlytics = true)
        // Waits until the choice is actually persisted, so the restarted manager has something to
        // read.
        waitFor { runBlocking { AnalyticsStore(app).loadDispatchers() } == choice }

        val restarted = newManager()
        var ready = false
        // The callback is set before release() so the ready signal cannot fire unobserved. The
        // wait then needs both the signal and the restored values.
        restarted.onReadyCallback = { ready = true }
        restarted.release()
        waitFor { ready && restarted.settings.getValues() == choice }

        assertTrue(restarted.isEnabled)
        runBlocking { restarted.sendEvents(listOf(MoreScreen())) }
        // The expected name for MoreScreen is "More", not its class name as with GarageScreen.
        assertEquals("More", FirebaseProvider.getInstance().getScreenName())
        assertNotEquals("More", AnswersTracker.getInstance().getScreenName())
    }

    @Test
    fun tabClickFromHomeNamesItsSource() {
        // Builds the event with the arguments 1 and 0 and reads its properties through the
        // Firebase provider; no manager is involved.
        val params = BottomBarTabEvent(1, 0).getProperties(FirebaseProvider.getInstance())
        assertEquals("MainFragment", params["click_source"])
    }

    private companion object {
        /**
         * The exact keys that setDispatcherEnabled and the store use; a mismatch would make the
         * restored map differ from choice.
         */
        const val FIREBASE = "DefaultFirebaseDispatcher"
        const val APPSFLYER = "DefaultAppsflyerDispatcher"
        const val CRASHLYTICS = "CrashlyticsDispatcher"
    }
}

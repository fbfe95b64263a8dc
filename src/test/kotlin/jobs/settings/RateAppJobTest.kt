/*
 * Drives the rate-the-app flow on a launched activity: settings are opened, the rate screen is
 * checked by name, and two ratings are given in turn on that screen. Intents the activity starts
 * are read back in order from its shadow, so each read consumes the next started activity. One
 * server per class starts with the companion object and stops after all its tests.
 */
package jobs.settings

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Five stars open the store's page of the app; two stars offer a mail to support. */
@RunWith(RobolectricTestRunner::class)
class RateAppJobTest {

    @Test
    fun highRatingOpensStoreLowRatingMailsSupport() {
        Drive.launch().use { controller ->
            val activity = controller.get()
            Drive.openSettings(activity)
            Launch.click(activity, R.id.settings_app_rate_title_tv)
            Launch.shows(activity, "RateAppFragment")

            Launch.click(activity, R.id.rateapp_star_fifth_iv)
            Launch.click(activity, R.id.rateapp_rate_now_b)
            // nextStartedActivity returns the oldest intent not yet read, which here is the one
            // started by the five-star rating.
            val store = shadowOf(activity).nextStartedActivity
            assertEquals("market://details?id=${activity.packageName}", store.dataString)

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // taps within 250 ms are ignored
            Launch.click(activity, R.id.rateapp_star_two_iv)
            Launch.click(activity, R.id.rateapp_rate_now_b)
            // The two-star rating must show a dialog; its second_b button is pressed to reach the
            // mail intent.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.second_b).performClick()
            val chooser = shadowOf(activity).nextStartedActivity
            // The mail intent is wrapped in a chooser and sits in EXTRA_INTENT; the !! fails the
            // test if the chooser carries none.
            val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            // single() fails if the mail lists zero addresses or more than one.
            assertEquals(activity.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        }
    }

    companion object {
        /**
         * Starts when the companion is first initialized, and is shared by every test of the
         * class.
         */
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

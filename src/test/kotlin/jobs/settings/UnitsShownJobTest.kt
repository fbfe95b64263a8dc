/*
 * Sets up an account through the server API: currency CHF and an oil spending of 30 on its first
 * car. The phone is then signed in with miles stored locally. After launch, the reminder form must
 * show miles and the statistics tab must show the total with a CHF prefix. Unlike the other
 * classes, this server belongs to each test instance and stops after each test.
 */
package jobs.settings

import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The chosen miles and the account's currency are what the forms and the statistics show. */
@RunWith(RobolectricTestRunner::class)
class UnitsShownJobTest {
    private val server = Launch.startServer()

    @After
    fun stop() = server.stop()

    @Test
    fun milesInReminderFormAndCurrencyInStatistics() {
        val token = Launch.account("driver@example.org", 1000)
        Launch.call("PUT", "user/currency", """{"currency":"CHF"}""", token)
        // Takes the id of the first car in the account's list; the oil spending below is booked to
        // it.
        val carId = Launch.call("GET", "user/cars", token = token).getAsJsonArray("data")[0].asJsonObject["id"].asLong
        Launch.call("POST", "spendings/oil", """{"car_id":$carId,"oil_price":30}""", token)
        Launch.signedIn("driver@example.org")
        // The GDPR and onboarding screens are marked as seen, so the launch lands on the main
        // screen with miles already stored.
        Launch.facade.run { setGdprShowed(); setOnboardingShowed(true); setUnits("mi") }
        Launch.launch().use { controller ->
            val activity = controller.get()
            Launch.shows(activity, "MainFragment")
            // The ?. lets the test go on when no dialog was shown.
            ShadowDialog.getLatestDialog()?.dismiss()
            Launch.click(activity, R.id.add_reminder_b)
            val form = Launch.shows(activity, "AddReminderFragment").requireView()
            Launch.until("the form's distance unit") { "mi" in Launch.visibleTexts(form) }
            Launch.back(activity)

            Launch.tab(activity, R.id.bm_2)
            val statistics = Launch.shows(activity, "StatisticFragment").requireView()
            // The oil spending of 30 appears as 30.00 once the totals have loaded; only then is
            // the CHF prefix checked.
            Launch.until("the totals") { "30.00" in Launch.visibleTexts(statistics) }
            assertTrue(Launch.visibleTexts(statistics).toString(), Launch.visibleTexts(statistics).any { it.startsWith("CHF") })
        }
    }
}

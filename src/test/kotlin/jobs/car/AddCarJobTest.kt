/*
 * Tests the add-car prompt with three Robolectric tests and one server kept for the whole class.
 * The first stores a last session 21 days ago and expects the welcome-back dialog, plus the
 * database flag that records it was shown. The second starts as a local guest and goes through the
 * catalogue selector from make to generation to engine. It then enters the mileage, applies,
 * checks the stored car and continues to the dashboard. The third stores country "pt" and types
 * registration numbers: an unknown number gets the field's error, and a known one fills the make
 * and is reformatted.
 */
package jobs.car

import addnewcar.AddNewCarFragment
import android.widget.EditText
import app.aldevia.AldeViaFragment
import app.carscreen.MainFragment
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import garage.addcar.AddCarToGarageFragment
import de.lanvivex.club.Launch.clickText
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.idle
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.Launch.until
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The add-car prompt, adding a car from the catalogue or by its number. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AddCarJobTest {

    @Test
    fun promptWelcomesBackAfterTwentyDays() {
        // 21 days back from now, in epoch seconds, is one day past the twenty days the popup's
        // name refers to.
        CarJobs.returningUser(lastSessionSec = System.currentTimeMillis() / 1000 - TimeUnit.DAYS.toSeconds(21))
        CarJobs.launch().use { controller ->
            waitForScreen<AddNewCarFragment>(controller.get())
            until("welcome-back popup") { ShadowDialog.getLatestDialog()?.isShowing == true }
            // The !! relies on the poll above having seen a showing dialog.
            val texts = Launch.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
            assertTrue(texts.toString(), texts.any { it.contains(context.getString(R.string.welcome_back_user_title)) })
            // The database must also record that the twenty-days popup was shown.
            assertTrue(db { it.isTwentyDaysPopupShowed() })
        }
    }

    @Test
    fun carChosenFromCatalogueIsAddedToGarage() {
        // guest = true creates the local guest user before launch, so the prompt is reached
        // without signing in.
        CarJobs.returningUser(guest = true)
        CarJobs.launch().use { controller ->
            val activity = controller.get()
            val prompt = waitForScreen<AddNewCarFragment>(activity)
            clickText(prompt.requireView(), context.getString(R.string.add_new_car))
            val form = waitForScreen<AddCarToGarageFragment>(activity)
            // Tapping the make field opens the AldeViaFragment selector instead of taking typed
            // text.
            form.requireView().findViewById<android.view.View>(R.id.mark_tiet).performClick()
            val selector = waitForScreen<AldeViaFragment>(activity)
            // The three clicks walk the selector level by level: make, then generation, then
            // engine.
            clickText(selector.requireView(), "Aurora")
            clickText(selector.requireView(), "II (2015-2020)")
            clickText(selector.requireView(), "2.0 Diesel 110 kW")

            // Waits for the form to be shown again after the last pick before reading the filled
            // make.
            val filled = waitForScreen<AddCarToGarageFragment>(activity)
            assertEquals("Aurora", filled.requireView().findViewById<android.widget.TextView>(R.id.mark_tiet).text.toString())
            filled.requireView().findViewById<EditText>(R.id.mileage_tiet).setText("42000")
            filled.requireView().findViewById<android.view.View>(R.id.apply_b).performClick()
            until("car saved") { db { it.getAllCars() }.isNotEmpty() }
            val car = db { it.getAllCars() }.single()
            // Engine id 1001 is what the chosen "2.0 Diesel 110 kW" maps to on the server, and the
            // only car in the garage is marked main.
            assertEquals(1001L, car.engineId)
            assertEquals(true, car.isMain)

            // The continue text is searched for across the whole window, not only inside the
            // form's view.
            clickText(activity.window.decorView, context.getString(R.string.continue_text))
            waitForScreen<MainFragment>(activity)
        }
    }

    @Test
    fun registrationNumberFillsTheCarOrShowsItsMessage() {
        CarJobs.returningUser(country = "pt")
        CarJobs.launch().use { controller ->
            val activity = controller.get()
            clickText(waitForScreen<AddNewCarFragment>(activity).requireView(), context.getString(R.string.add_new_car))
            val form = waitForScreen<AddCarToGarageFragment>(activity).requireView()
            val number = form.findViewById<EditText>(R.id.reg_number_tiet)
            val layout = form.findViewById<TextInputLayout>(R.id.reg_number_til)

            number.setText("ZZ9999")
            // idle(600) lets the typed number settle before the lookup's result is awaited; the
            // second number gets the same wait.
            idle(600)
            until("unknown number's message") { layout.error == context.getString(R.string.reg_number_error) }

            // Emptying the field first makes it pass through an empty state before the next number
            // is typed.
            number.setText("")
            number.setText("HHCD55")
            idle(600)
            until("car from the number") { form.findViewById<android.widget.TextView>(R.id.mark_tiet).text.isNotEmpty() }
            // The known number "HHCD55" is rewritten in the field as pairs joined by dashes:
            // "HH-CD-55".
            assertEquals("HH-CD-55", number.text.toString())
        }
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

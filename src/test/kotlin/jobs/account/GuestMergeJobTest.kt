package jobs.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.carscreen.MainFragment
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.Launch
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.clickText
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.token
import de.lanvivex.club.Launch.until
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.auth.AuthFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A guest's car goes to the account the guest signs in to (user/sync/guest); an empty e-mail shows its error. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class GuestMergeJobTest {

    /** As a guest, adds a car from the catalogue and comes to the home tab. */
    private fun guestAddsCar(activity: FragmentActivity) {
        // The guest entry leads to the add-car screen. The catalogue selector then takes maker,
        // generation and engine in that order, one click each.
        Launch.click(activity, R.id.guest_ll)
        clickText(Launch.shows(activity, "AddNewCarFragment").requireView(), context.getString(R.string.add_new_car))
        Launch.click(activity, R.id.mark_tiet)
        val selector = Launch.shows(activity, "AldeViaFragment").requireView()
        for (step in listOf("Aurora", "II (2015-2020)", "2.0 Diesel 110 kW")) clickText(selector, step)
        val form = Launch.shows(activity, "AddCarToGarageFragment").requireView()
        // The form fills mark_tiet from the selector's result, possibly later, so the test waits
        // rather than reading it at once.
        until("the chosen car") { form.findViewById<TextView>(R.id.mark_tiet).text.isNotEmpty() }
        form.findViewById<EditText>(R.id.mileage_tiet).setText("42000")
        Launch.click(activity, R.id.apply_b)
        // The continue button is found by its text anywhere in the window, since it belongs to the
        // screen that follows apply.
        clickText(activity.window.decorView, context.getString(R.string.continue_text))
        waitForScreen<MainFragment>(activity)
    }

    /** From the More tab's registration item to the log-in screen. */
    private fun openLogIn(activity: FragmentActivity): View {
        // Selects the More tab, which must show before its registration item is clicked.
        Launch.tab(activity, R.id.bm_5)
        Launch.shows(activity, "MoreFragment")
        Launch.click(activity, R.id.more_registration_b)
        return waitForScreen<AuthFragment>(activity).requireView()
    }

    /** Logs in to the account of [email] on the log-in screen [auth]. */
    private fun logIn(activity: FragmentActivity, auth: View, email: String) {
        auth.findViewById<EditText>(R.id.email_tiet).setText(email)
        Launch.click(activity, R.id.auth_b)
        // The first auth_b press only checks the e-mail. The password field shows only afterwards,
        // so the password is typed after the wait.
        until("the password step") { auth.findViewById<View>(R.id.password_til).isShown }
        auth.findViewById<EditText>(R.id.password_tiet).setText("secret1")
        Launch.click(activity, R.id.auth_b)
        // Sign-in is taken as done once any screen other than AuthFragment is shown.
        until("signed in") { Launch.shownScreen(activity) !is AuthFragment }
    }

    @Test
    fun guestCarIsMergedIntoTheAccount() {
        val email = "merger@example.org"
        Launch.account(email)
        Launch.online()
        // Marks the More tutorial as already shown before the app starts.
        Launch.facade.setTutorialMoreShowed(true)
        Launch.firstStart().use { controller ->
            val activity = controller.get()
            guestAddsCar(activity)

            val auth = openLogIn(activity)
            // Pressing auth_b while the e-mail is still empty has to put email_error on the e-mail
            // field before the real log-in.
            Launch.click(activity, R.id.auth_b)
            assertEquals(context.getString(R.string.email_error), auth.findViewById<TextInputLayout>(R.id.email_til).error)
            logIn(activity, auth, email)
        }
        // The token is for the same account, so this is the server's view of that user's cars
        // after the merge.
        val cars = call("GET", "user/cars", token = token(email)).getAsJsonArray("data")
        assertEquals(1, cars.size())
        assertEquals(1001L, cars[0].asJsonObject["engine_id"].asLong)
        // The one local car must carry the server's id for that car as serverId, which links the
        // guest's record to the account's.
        val local = db { it.getAllCars() }.single()
        assertEquals(cars[0].asJsonObject["id"].asLong, local.serverId)
    }

    @Test
    fun guestPhotoPickedOfflineIsUploadedOnSignIn() {
        val email = "offline-photo@example.org"
        Launch.account(email)
        Launch.online()
        // The picture is prepared before launch so the photo picker can return it later.
        val receipt = Launch.gallery()
        Launch.facade.setTutorialMoreShowed(true)
        Launch.firstStart().use { controller ->
            val activity = controller.get()
            guestAddsCar(activity)

            // Offline, the guest saves an oil spending with a receipt photo.
            Launch.online(false)
            Launch.tab(activity, R.id.bm_3)
            Launch.shows(activity, "NorteTorFragment")
            Launch.tap(activity.findViewById(R.id.nortetor_oil_ib))
            val oil = Launch.shows(activity, "TalsaTecFragment").requireView()
            oil.findViewById<EditText>(R.id.talsatec_mileage_tiet).setText("42500")
            oil.findViewById<EditText>(R.id.talsatec_liters_fill_tiet).setText("4")
            oil.findViewById<EditText>(R.id.talsatec_oil_price_tiet).setText("30")
            // The photo button sits in the extra-info section, which has to be opened first.
            Launch.click(activity, R.id.talsatec_show_add_info_ib)
            Launch.click(activity, R.id.talsatec_check_photo_ib)
            Launch.pickPicture(activity, receipt)
            Launch.click(activity, R.id.talsatec_save_b)
            // The photo is queued in the local database's upload list while offline. A non-empty
            // list shows it was kept for later.
            until("the photo kept on the phone") { db { it.getFilesToUpload() }.isNotEmpty() }

            Launch.online()
            val auth = openLogIn(activity)
            logIn(activity, auth, email)
        }
        val token = token(email)
        // single() fails unless exactly one car, and then exactly one spending, reached the
        // account.
        val carId = call("GET", "user/cars", token = token).getAsJsonArray("data").single().asJsonObject["id"].asLong
        val item = call("GET", "spendings/items/all?car_id=$carId", token = token).getAsJsonArray("data").single().asJsonObject
        val photos = call("GET", "spendings/oil/${item["id"].asLong}", token = token).getAsJsonObject("data").getAsJsonArray("spending_photos")
        // The photo array goes in the failure message. The source has to point under files/media/,
        // the server's stored file and not the phone's local path.
        assertTrue(photos.toString(), photos.size() == 1 && "files/media/" in photos[0].asJsonObject["source"].asString)
    }

    /**
     * One server for the whole class, started when the companion initialises and stopped after the
     * last test.
     */
    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

package jobs.car

import addnewcar.AddNewCarFragment
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.carscreen.MainFragment
import app.garage.GarageFragment
import carinfo.CarInfoFragment
import app.sync.UserCreator
import de.lanvivex.club.Launch
import de.lanvivex.club.Launch.clickText
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.until
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.auth.AuthFragment
import de.lanvivex.club.ui.screens.master.MasterActivity
import editcar.EditCarFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.android.controller.ActivityController

/** What the car jobs' tests share: a returning user's launch, accounts on the stand-in, the sign-in screen, the edit-car form. */
object CarJobs {
    /** The app's settings as the consent and onboarding screens and the SIM's country leave them. */
    fun returningUser(country: String = "", lastSessionSec: Long = 0L, guest: Boolean = false) {
        context.getSharedPreferences("atd_club_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("gdpr_was_showed", true).putBoolean("onboarding_showed", true)
            .putString("country", country).putLong("last_session_time", lastSessionSec).commit()
        // The local guest that the welcome screen made on the first launch.
        if (guest) db { runBlocking { UserCreator(it).createUser() } }
    }

    /** The launcher starts the app on an online device; the splash passes. */
    fun launch(): ActivityController<MasterActivity> {
        Launch.online()
        return Launch.launch()
    }

    /** An account on the stand-in with a car for each engine id (the first the main one); its e-mail. */
    fun account(vararg engines: Long, photos: Int = 0): String =
        "owner${System.nanoTime()}@example.org".also { Launch.account(it, *engines, photos = photos) }

    /** Signs in from the add-car prompt's "Log in" and ends on the dashboard with the account's cars. */
    fun signIn(activity: FragmentActivity, email: String) {
        waitForScreen<AddNewCarFragment>(activity)
        clickText(activity.window.decorView, context.getString(R.string.login))
        val auth = waitForScreen<AuthFragment>(activity).requireView()
        auth.findViewById<EditText>(R.id.email_tiet).setText(email)
        auth.findViewById<View>(R.id.auth_b).performClick()
        until("password field") { auth.findViewById<View>(R.id.password_til).isShown }
        auth.findViewById<EditText>(R.id.password_tiet).setText("secret1")
        auth.findViewById<View>(R.id.auth_b).performClick()
        // The dashboard names the main car once it has fetched and stored it.
        until("main car shown") { (Launch.shownScreen(activity) as? MainFragment)?.view?.findViewById<TextView>(R.id.car_name_tv)?.text?.isNotBlank() == true }
    }

    /** Signs in (see [signIn]) and opens the edit-car form of the account's Fjord from the More tab's garage; the form. */
    fun openEditCar(activity: FragmentActivity, email: String): View {
        signIn(activity, email)
        activity.findViewById<View>(R.id.bm_5).performClick()
        clickText(activity.window.decorView, context.getString(R.string.more_my_garage_title))
        clickText(waitForScreen<GarageFragment>(activity).requireView(), "Fjord")
        Launch.tap(waitForScreen<CarInfoFragment>(activity).requireView().findViewById(R.id.add_vehicle_info_b))
        return waitForScreen<EditCarFragment>(activity).requireView()
    }
}

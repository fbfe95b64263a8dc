/*
 * Drives the profile screens under Robolectric against a test server that each test instance
 * starts and the @After hook stops. The first test has a second account hold the nickname "taken"
 * and signs in. It opens More > Profile, fills the edit form, picks a birth date and an avatar,
 * runs into the taken nickname, saves, and then checks the profile screen, the server's auth/me
 * record and the local database. The second test stops the server right after launch, so the
 * profile's load and the avatar upload both fail, and it checks that the local user keeps no
 * avatar URL. Both tests call signedInWithGallery before launching and openProfile after it.
 */
package jobs.account

import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.datechoice.DateChoiceDialogFragment
import app.util.RequestError
import com.google.android.material.textfield.TextInputLayout
import de.lanvivex.club.Launch
import de.lanvivex.club.Launch.call
import de.lanvivex.club.Launch.context
import de.lanvivex.club.Launch.db
import de.lanvivex.club.Launch.idle
import de.lanvivex.club.Launch.token
import de.lanvivex.club.Launch.until
import de.lanvivex.club.Launch.waitForScreen
import de.lanvivex.club.R
import de.lanvivex.club.ui.screens.profile.ProfileVM
import editprofile.EditProfileFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileFragment

/** The profile, opened from the More tab, edited (a taken nickname refused, the avatar uploaded), saved and shown again. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {

    @Test
    fun editedProfileIsSavedAndShownAgain() {
        // The other account is made before anything else, so "taken" already belongs to someone
        // else when this form saves it; call talks to the server directly, not through the app.
        call("PUT", "user", """{"nickname":"taken"}""", Launch.account("other@example.org"))
        val email = "me@example.org"
        val picture = signedInWithGallery(email)

        Launch.launch().use { controller ->
            val activity = controller.get()
            val name = openProfile(activity).requireView().findViewById<View>(R.id.name_text)
            // until polls until the name text has a click listener, because a click before that
            // would not open the edit screen.
            until("the profile can be edited") { name.hasOnClickListeners() }
            name.performClick()
            val edit = waitForScreen<EditProfileFragment>(activity)
            val form = edit.requireView()
            // Typing waits until the form's view model holds the user, so the fields are filled
            // only once the form has its data.
            until("the form's user") { edit.contentViewModel.getUser() != null }
            // field is a local helper: it finds the EditText by id and replaces its whole text, so
            // each later call on the same id overwrites the earlier one.
            fun field(id: Int, text: String) = form.findViewById<EditText>(id).setText(text)
            field(R.id.editprofile_first_name_tiet, "Ada")
            field(R.id.editprofile_last_name_tiet, "Lovelace")
            field(R.id.editprofile_country_tiet, "UK")
            field(R.id.editprofile_city_tiet, "London")
            field(R.id.editprofile_about_me_tiet, "Counts engines")
            form.findViewById<View>(R.id.editprofile_birthdate_tiet).performClick()
            idle(100)
            // The idle above lets the click show the dialog, which is then looked up by its
            // "date_choice" tag; the cast fails the test if no such fragment exists.
            val dialog = activity.supportFragmentManager.findFragmentByTag("date_choice") as DateChoiceDialogFragment
            // DatePicker months count from zero, so (1990, 11, 10) is 10 December 1990. The form
            // shows it as "10.12.1990" and the local user stores it as "1990-12-10", as the
            // assertions here and at the end check.
            dialog.requireView().findViewById<DatePicker>(R.id.datechoice_calendar_dp).updateDate(1990, 11, 10)
            dialog.requireView().findViewById<View>(R.id.datechoice_button_ok_tv).performClick()
            idle()
            assertEquals("10.12.1990", form.findViewById<EditText>(R.id.editprofile_birthdate_tiet).text.toString())

            form.findViewById<View>(R.id.editprofile_add_avatar_iv).performClick()
            Launch.pickPicture(activity, picture)
            // The upload counts as done only when the user's avatar URL contains "files/media/"; a
            // null user or URL keeps the poll going.
            until("the avatar uploaded") { edit.contentViewModel.getUser()?.avatarUrl?.contains("files/media/") == true }

            // A nickname someone else has is refused; the error goes with other text and comes back with it.
            val nickname = form.findViewById<TextInputLayout>(R.id.editprofile_nickname_til)
            val taken = context.getString(R.string.profile_unuque_nickname_error)
            field(R.id.editprofile_nickname_tiet, "taken")
            form.findViewById<View>(R.id.editprofile_save_btn).performClick()
            // Only the save with "taken" brings the server's refusal, so this waits for the error
            // text to appear on the nickname layout.
            until("the nickname's error") { nickname.error == taken }
            field(R.id.editprofile_nickname_tiet, "ada")
            // Typing a different nickname turns the error off, and typing "taken" again brings the
            // same message back without another save, so the refused value is kept for that text.
            assertFalse(nickname.isErrorEnabled)
            field(R.id.editprofile_nickname_tiet, "taken")
            assertEquals(taken, nickname.error)
            field(R.id.editprofile_nickname_tiet, "ada")
            // Saving with the free nickname "ada" is expected to return to the profile screen.
            form.findViewById<View>(R.id.editprofile_save_btn).performClick()

            val profile = waitForScreen<ProfileFragment>(activity).requireView()
            until("the saved profile shown") { Launch.find(profile, "Ada Lovelace") != null }
            val texts = Launch.visibleTexts(profile)
            // Country and city appear joined as "UK/London"; each assertion message names the
            // missing text and lists every visible text.
            for (text in listOf("ada", "UK/London", "10.12.1990", "Counts engines")) assertTrue("$text in $texts", text in texts)

            // Rotated with the date dialog open: the restored copy has lost its listener and closes.
            profile.findViewById<View>(R.id.name_text).performClick()
            // A fresh edit screen is awaited here because the earlier one left the stack when the
            // profile was saved.
            waitForScreen<EditProfileFragment>(activity).requireView().findViewById<View>(R.id.editprofile_birthdate_tiet).performClick()
            until("the date dialog") { activity.supportFragmentManager.findFragmentByTag("date_choice") != null }
            controller.recreate()
            idle()
            // The recreated activity comes from controller.get(), because the old instance is gone
            // after recreate().
            assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("date_choice"))
        }
        // This runs after the launch block, against the still-running server. The record fetched
        // with the account's token joins to "ada London UK Counts engines".
        val user = call("GET", "auth/me", token = token(email)).getAsJsonObject("data").getAsJsonObject("user")
        assertEquals("ada London UK Counts engines", listOf("nickname", "city", "country", "about_me").joinToString(" ") { user[it].asString })
        assertTrue(user["avatar"].asString.contains("files/media/"))
        // The first name, last name and birth date are checked only in the local user, and the
        // birth date in ISO form.
        val local = db { it.getUser() }!!
        assertEquals("Ada Lovelace 1990-12-10", "${local.firstName} ${local.lastName} ${local.birthDate}")
    }

    /** The server is gone: the profile can't load and the picked avatar can't upload; the screen stays and nothing is saved. */
    @Test
    fun avatarPickedWithTheServerGoneChangesNothing() {
        val picture = signedInWithGallery("me@example.org")

        Launch.launch().use { controller ->
            val activity = controller.get()
            // Stopping the server after launch but before the profile opens makes both the
            // profile's load and the avatar upload fail; the @After hook calls stop on it again.
            server.stop()
            val profile = openProfile(activity)
            profile.requireView().findViewById<View>(R.id.avatar_empty_button).performClick()
            Launch.pickPicture(activity, picture)
            // The cast to ProfileVM is what reaches avatarResult; the poll waits until that value
            // is a RequestError.
            until("the upload's failure") { (profile.contentViewModel as ProfileVM).avatarResult.value is RequestError }
            idle()
            // After the failed upload the profile must still be the shown screen.
            assertTrue(Launch.shownScreen(activity) is ProfileFragment)
        }
        // The local user's avatar URL stays null because the upload never succeeded.
        assertEquals(null, db { it.getUser() }!!.avatarUrl)
    }

    /** A signed-in account that has seen the More tab's tutorial, and a gallery picture to pick. */
    private fun signedInWithGallery(email: String): File {
        Launch.account(email)
        Launch.signedIn(email)
        Launch.facade.setTutorialMoreShowed(true)
        return Launch.gallery()
    }

    /** More > Profile. */
    private fun openProfile(activity: FragmentActivity): ProfileFragment {
        Launch.tab(activity, R.id.bm_5)
        // The profile entry on the More screen is found by its view tag 8, not by its text.
        Launch.shows(activity, "MoreFragment").requireView().findViewWithTag<View>(8).performClick()
        // The type argument ProfileFragment is inferred from the return type.
        return waitForScreen(activity)
    }

    private val server = Launch.startServer()

    @After
    fun stopServer() = server.stop()
}

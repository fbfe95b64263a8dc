package jobs.settings

import android.app.Dialog
import android.widget.TextView
import app.db.CarDb
import app.db.RemindersDb
import app.sync.UserUseCase
import kotlinx.coroutines.runBlocking
import de.lanvivex.club.Launch
import de.lanvivex.club.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The sign-in prompts for a guest: once a session from the third launch, and once after a third reminder. */
@RunWith(RobolectricTestRunner::class)
class SignInPromptJobTest {

    private fun prompts(): List<String> = ShadowDialog.getShownDialogs().mapNotNull { dialog: Dialog ->
        dialog.findViewById<TextView>(R.id.warning_message_tv)?.text?.toString()
    }

    /** Launches the app once for each of [expected]; each launch shows that many prompts of [message]. */
    private fun launches(message: Int, vararg expected: Int) = expected.forEach { count ->
        val before = prompts().size
        Drive.launch().use { controller ->
            Launch.idle(3000)
            // The checks run in the background: a prompt may come after the main looper idles.
            val shown = { prompts().drop(before).count { it == controller.get().getString(message) } }
            Launch.until({ "$count prompts in ${prompts().drop(before)}" }) { shown() >= count }
            assertEquals(count, shown())
        }
    }

    @Test
    fun guestIsAskedFromTheThirdLaunch() {
        // One launch before these two.
        Launch.facade.incrementLaunchCount()
        launches(R.string.session_sign_in_message, 0, 1)
    }

    @Test
    fun guestWithThreeRemindersIsAskedOnce() {
        // A guest's car and reminders, kept on the phone only.
        Launch.db { facade ->
            runBlocking { UserUseCase(facade).createUser() }
            facade.insertCar(CarDb(serverId = -5, serverUserId = -1, name = "Mine", color = null, makerId = 1, modelId = 1,
                engineId = 1, issueYear = 2015, purchaseYear = 2016, image = null, mileage = 1000, isMain = true))
            repeat(3) {
                facade.insertReminder(RemindersDb(type = 1, carId = -5, isRepeat = false, mileage = 1000,
                    created = 0, odometerData = 2000 + it, distanceInterval = null, periodId = null))
            }
        }
        launches(R.string.reminders_sign_in_message, 1, 0)
    }

    companion object {
        private val server = Launch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}

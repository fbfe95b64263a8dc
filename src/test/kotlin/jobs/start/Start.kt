package jobs.start

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.data.DataFacade
import de.lanvivex.club.App
import de.lanvivex.club.Launch
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The first run as the launcher starts it: MasterActivity past the splash, screens by class name. */
object Start {
    val facade: DataFacade
        get() = App.get(ApplicationProvider.getApplicationContext()).appComponent.dataFacade()

    fun launch(): ActivityController<MasterActivity> =
        Robolectric.buildActivity(MasterActivity::class.java, Launch.launcherIntent()).setup().also {
            idle(Launch.SPLASH_MILLIS)
        }

    fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Idles the main looper until [done] holds: the app's work on Dispatchers.IO ends on its own time. */
    fun until(what: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done()) {
            assertTrue("timed out waiting for ${what()}", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
    }

    fun screen(activity: MasterActivity): Fragment? = Launch.shownScreen(activity)

    /** Waits until the shown screen's class has the simple name [name]; returns its view. */
    fun shows(activity: MasterActivity, name: String): View {
        until({ "$name (shown: ${screen(activity)?.javaClass?.simpleName})" }) {
            screen(activity)?.javaClass?.simpleName == name && screen(activity)?.view != null
        }
        idle(200)
        return screen(activity)!!.requireView()
    }

    fun click(activity: MasterActivity, id: Int) {
        screen(activity)!!.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Room refuses queries on the main thread. */
    fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }
}

package de.lanvivex.club

import android.os.Looper
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The README's start command (`mvn -Dtest=LaunchApp test`): starts the stand-in server, launches
 * MasterActivity in Robolectric as the launcher's intent would, and writes which screen shows and
 * its visible texts to target/launch/screen.txt and a picture of it to target/launch/screen.png.
 * Its name keeps it out of the test run; -Dlaunch.millis sets how long the app runs first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class LaunchApp {

    @Test
    fun launch() {
        val server = Launch.startServer()
        try {
            Robolectric.buildActivity(MasterActivity::class.java, Launch.launcherIntent()).setup().use { controller ->
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(java.lang.Long.getLong("launch.millis", Launch.SPLASH_MILLIS)))
                val activity = controller.get()
                val root = activity.window.decorView.rootView
                val out = File(System.getProperty("launch.dir", "target/launch"))
                val report = buildString {
                    appendLine("Server: http://localhost:${server.port()}/")
                    appendLine("Screen: ${Launch.shownScreen(activity)?.javaClass?.simpleName}")
                    appendLine("Texts:")
                    Launch.visibleTexts(root).forEach { appendLine("  $it") }
                    appendLine("Screenshot: ${File(out, "screen.png").absolutePath}")
                }
                Launch.saveScreenshot(root, File(out, "screen.png"))
                File(out, "screen.txt").writeText(report)
                println(report)
            }
        } finally {
            server.stop()
        }
    }
}

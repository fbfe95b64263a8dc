package de.lanvivex.club

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import de.lanvivex.club.stub.StubServer
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * What the launch test and LaunchApp share: the stand-in server that the app's "server.url"
 * setting points at, the launcher's intent, and the screen shown in MasterActivity's container.
 */
object Launch {
    /** The splash stays 600 ms; a little more lets the next screen come up. */
    const val SPLASH_MILLIS = 700L

    fun startServer(): StubServer = StubServer.start(0).also {
        System.setProperty("server.url", "http://localhost:${it.port()}/")
    }

    /** As the launcher starts the app: ACTION_MAIN, CATEGORY_LAUNCHER, the manifest's activity. */
    fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(ApplicationProvider.getApplicationContext(), MasterActivity::class.java.name)

    fun shownScreen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_holder_fl)

    /** The texts of the visible views, top to bottom. */
    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        walk(root) { view -> if (view is TextView && !view.text.isNullOrBlank()) texts += view.text.toString() }
        return texts
    }

    private fun walk(view: View, visit: (View) -> Unit) {
        if (view.visibility != View.VISIBLE) return
        visit(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), visit)
    }

    /**
     * A plain picture of the laid-out views, drawn with Java2D: Robolectric draws no pixels here
     * (its native graphics have no build for this machine's Linux on aarch64). Each visible view
     * shows its background colour and outline, images a grey box, and text views their text.
     */
    fun saveScreenshot(root: View, file: File) {
        val image = BufferedImage(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        val origin = IntArray(2).also { root.getLocationInWindow(it) }
        walk(root) { view ->
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] - origin[0]
            val y = at[1] - origin[1]
            val fill = (view.background as? ColorDrawable)?.color
                ?: view.backgroundTintList?.defaultColor.takeIf { view.background != null }
            if (fill != null) {
                g.color = Color(fill, true)
                g.fillRect(x, y, view.width, view.height)
            }
            if (view is ImageView) {
                g.color = Color(0xDD, 0xDD, 0xDD)
                g.fillRect(x, y, view.width, view.height)
            }
            g.color = Color(0xCC, 0xCC, 0xCC)
            g.stroke = BasicStroke(1f)
            g.drawRect(x, y, view.width - 1, view.height - 1)
            if (view is TextView && !view.text.isNullOrBlank()) {
                g.color = Color(view.currentTextColor, true)
                g.font = Font(Font.SANS_SERIF, Font.PLAIN, view.textSize.toInt().coerceAtLeast(8))
                val text = view.text.toString()
                val layout = view.layout
                if (layout != null) {
                    // The lines as the TextView broke them, each at its baseline.
                    for (i in 0 until layout.lineCount) {
                        g.drawString(
                            text.substring(layout.getLineStart(i), layout.getLineEnd(i)).trimEnd(),
                            x + view.totalPaddingLeft + layout.getLineLeft(i).toInt(),
                            y + view.totalPaddingTop + layout.getLineBaseline(i)
                        )
                    }
                } else {
                    g.drawString(text, x + view.paddingLeft, y + view.paddingTop + g.fontMetrics.ascent)
                }
            }
        }
        g.dispose()
        file.parentFile?.mkdirs()
        ImageIO.write(image, "png", file)
    }
}

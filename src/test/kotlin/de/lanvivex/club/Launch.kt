package de.lanvivex.club

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.analytics.storage
import app.data.DataFacade
import app.sync.SyncRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.lanvivex.club.services.UploadService
import de.lanvivex.club.stub.StubServer
import de.lanvivex.club.ui.screens.master.MasterActivity
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import javax.imageio.ImageIO

/**
 * What the tests share: the stand-in server that the app's "server.url" setting points at, the
 * app launched as the launcher starts it, waiting for its background work, clicks, calls to the
 * stand-in and reads of the app's local data.
 */
object Launch {
    /** The splash stays 600 ms; a little more lets the next screen come up. */
    const val SPLASH_MILLIS = 700L

    val context: Context get() = ApplicationProvider.getApplicationContext()

    val facade: DataFacade get() = App.get(context).appComponent.dataFacade()

    private var preparedApp: Context? = null
    private var activity: FragmentActivity? = null

    /**
     * Robolectric makes an app for each test, in one process: what the libraries keep once per
     * process is made again for it (WorkManager, which then runs work as its constraints are met,
     * and the analytics choice's DataStore).
     */
    fun freshApp() {
        if (preparedApp === context) return
        preparedApp = context
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
        runBlocking { context.storage.edit { it.clear() } }
    }

    /** The launcher starts the app; the splash passes. */
    fun launch(): ActivityController<MasterActivity> {
        freshApp()
        return Robolectric.buildActivity(MasterActivity::class.java, launcherIntent()).setup().also {
            activity = it.get()
            idle(SPLASH_MILLIS)
        }
    }

    /** The first start after the consent was given: the launcher starts the app, the onboarding is skipped; ends on the welcome screen. */
    fun firstStart(allowShopRead: Boolean = false): ActivityController<MasterActivity> {
        facade.setGdprShowed()
        return launch().also {
            shows(it.get(), "OnboardingFragment")
            click(it.get(), R.id.skip_tv)
            answerPermissions(it.get(), granted = allowShopRead)
            shows(it.get(), "WelcomeFragment")
        }
    }

    /**
     * The answer to the app's pending permission request, if it made one: the user's, or the system's,
     * which denies at once, without a dialog, the partner shop's read permission when no app declares it.
     */
    fun answerPermissions(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    /** Whether the device's active network reaches the internet, as the app asks it. */
    fun online(connected: Boolean = true) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** The connection is lost or comes back while the app runs: as online(), and the system tells the app's network callbacks. */
    fun connection(connected: Boolean) {
        online(connected)
        val manager = context.getSystemService(ConnectivityManager::class.java)
        for (callback in shadowOf(manager).networkCallbacks.toList()) {
            if (connected) callback.onAvailable(manager.activeNetwork!!) else callback.onLost(manager.activeNetwork!!)
        }
        idle(200)
    }

    fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Idles the main looper while the app's background work (network, Room) goes on, until [done] holds. */
    fun until(what: String = "condition", millis: Long = 15000, done: () -> Boolean) = until({ what }, millis, done)

    fun until(what: () -> String, millis: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            assertTrue("timed out waiting for ${what()} on ${activity?.let { screenState(it) }}", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle()
        }
    }

    /** The shown screen, its texts and lists, the screen changes that failed (ScreenNavigator logs them under "A"), a dialog on top, errors logged. */
    private fun screenState(activity: FragmentActivity) =
        shownScreen(activity)?.javaClass?.simpleName + " " + visibleTexts(activity.window.decorView) + lists(activity.window.decorView) +
            ShadowLog.getLogsForTag("A").joinToString("") { " [${it.msg}]" } +
            (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { " dialog ${visibleTexts(it.window!!.decorView)}" } ?: "") +
            ShadowLog.getLogs().filter { it.throwable != null }.joinToString("") { "\n${it.tag}: ${it.msg} ${it.throwable}" }

    /** Waits until the shown screen's class has the simple name [name]; returns it. */
    fun shows(activity: FragmentActivity, name: String): Fragment {
        until("screen $name") { shownScreen(activity)?.javaClass?.simpleName == name && shownScreen(activity)?.view != null }
        idle(200)
        return shownScreen(activity)!!
    }

    inline fun <reified T> waitForScreen(activity: FragmentActivity): T = shows(activity, T::class.java.simpleName) as T

    /** Clicks [view] once it answers taps: screens set their listeners when their data has loaded. */
    fun tap(view: View) {
        until("${runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()} to answer taps") { view.hasOnClickListeners() }
        view.performClick()
        idle()
    }

    /** Clicks the view [id] of the shown screen. */
    fun click(activity: FragmentActivity, id: Int) {
        shownScreen(activity)!!.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Clicks the clickable view that holds the visible text [text] (a list row, a button). */
    fun clickText(root: View, text: String) {
        repeat(100) { if (find(root, text) == null) { Thread.sleep(25); idle(); scrollLists(root, it) } }
        assertTrue("no text $text in ${visibleTexts(root)} ${lists(root)}", find(root, text) != null)
        var view: View = find(root, text)!!
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        idle(200)
    }

    /** Lists show what fits on the screen: each try scrolls them on to another row. */
    private fun scrollLists(view: View, row: Int) {
        if (view is RecyclerView) view.scrollToPosition(row % (view.adapter?.itemCount ?: 1).coerceAtLeast(1))
        if (view is ViewGroup) for (i in 0 until view.childCount) scrollLists(view.getChildAt(i), row)
    }

    private fun lists(view: View): String = when (view) {
        is RecyclerView -> "[list ${view.adapter?.itemCount} items, ${view.childCount} shown, ${view.width}x${view.height} ${view.isShown}]"
        is ViewGroup -> (0 until view.childCount).joinToString("") { lists(view.getChildAt(it)) }
        else -> ""
    }

    fun find(root: View, text: String): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text?.toString()?.contains(text) == true) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Selects a bottom tab by its menu id. */
    fun tab(activity: FragmentActivity, menuId: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = menuId
        idle()
    }

    /** The system back key, as MasterActivity handles it. */
    @Suppress("DEPRECATION")
    fun back(activity: FragmentActivity) {
        activity.onBackPressed()
        idle(300)
    }

    /** The stand-in's answer to an API call (a path under api/, or under forum/ for the forum's API), as JSON. */
    fun call(method: String, path: String, body: String? = null, token: String? = null, under: String = "api/"): JsonObject {
        val connection = URL(System.getProperty("server.url") + under + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        body?.let { json -> connection.doOutput = true; connection.outputStream.use { it.write(json.toByteArray()) } }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /**
     * An account made on the stand-in as on another phone, with a car for each engine id (the first
     * becomes the main one); its token.
     */
    fun account(email: String, vararg engines: Long, photos: Int = 0): String {
        val session = call("POST", "auth/register", """{"email":"$email","password":"secret1","password_confirmation":"secret1"}""")
        val token = session.getAsJsonObject("data").getAsJsonObject("token").get("access_token").asString
        val urls = (1..photos).joinToString(",") { "\"${System.getProperty("server.url")}files/img/photo-$it.png\"" }
        engines.forEach { call("POST", "user/cars", """{"car_engine_id":$it,"mileage":1000,"car_photo":[$urls]}""", token) }
        return token
    }

    /** The account's own token, as a log-in on the stand-in gives it. */
    fun token(email: String): String = call("POST", "auth/login", """{"email":"$email","password":"secret1"}""")
        .getAsJsonObject("data").getAsJsonObject("token").get("access_token").asString

    /** Signed in with the app's own log-in (not its screen), online. */
    fun signedIn(email: String) {
        online()
        runBlocking(Dispatchers.IO) { SyncRepository(facade).login(email, "secret1") }
    }

    /** The app's local data, read off the main thread as Room requires. */
    fun <T> db(read: (DataFacade) -> T): T = runBlocking(Dispatchers.IO) { read(facade) }

    /**
     * The device for picking a picture: a gallery app, the camera permission given, the upload
     * service running; the gallery's picture (640x480).
     */
    fun gallery(): File {
        val app = context as Application
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.gallery"; name = "Gallery" } })
        val service = Robolectric.buildService(UploadService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, UploadService::class.java),
            ComponentName(app, UploadService::class.java), service.onBind(Intent()))
        return File(app.filesDir, "gallery.png").also { ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", it) }
    }

    /** The user picks [picture] in the chooser that [activity] starts. */
    fun pickPicture(activity: Activity, picture: File) {
        until("the chooser") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val chooser = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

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

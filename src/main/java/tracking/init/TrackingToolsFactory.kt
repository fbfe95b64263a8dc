/*
 * Builds TrackingTool entries for three analytics services, with localized names and descriptions
 * read from context resources on each call. The tools property returns all three, disabled, in the
 * order appsflyer, firebase, crashlytics. toolsFor takes flags keyed by dispatcher name and walks
 * the builders map, which keeps its insertion order: firebase, appsflyer, crashlytics.
 */
package tracking.init

import android.content.Context
import de.lanvivex.club.R
import app.tracking.TrackingTool

class TrackingToolsFactory(private val context: Context) {

    // Dispatcher name to the builder of its tool.
    private val builders = mapOf(
        "DefaultFirebaseDispatcher" to ::firebase,
        "DefaultAppsflyerDispatcher" to ::appsflyer,
        "CrashlyticsDispatcher" to ::crashlytics
    )

    /**
     * This is a getter, so every access builds new objects, and the default argument leaves each
     * one disabled.
     */
    val tools: List<TrackingTool> get() {
        return listOf(
            appsflyer(),
            firebase(),
            crashlytics()
        )
    }


    fun toolsFor(
        params: Map<String, Boolean>
    ): List<TrackingTool> {
        // A missing key gives false, and keys not in builders are ignored. For example,
        // {"CrashlyticsDispatcher": true} yields firebase off, appsflyer off and crashlytics on.
        return builders.entries.map { el ->
            val (name, tool) = el

            return@map tool(
                params[name] ?: false
            )
        }
    }

    /**
     * Each builder's dispatcherName must match its key in builders, or toolsFor reads the wrong flag.
     */
    private fun appsflyer(
        enabled: Boolean = false
    ): TrackingTool {
        return TrackingTool(
            name = context.resources.getString(R.string.appsflyer_analytics),
            dispatcherName = "DefaultAppsflyerDispatcher",
            toolName = "appsflyer",
            description = context.resources.getString(R.string.tracking_tools_appsflyer_description),
            isEnabled = enabled
        )
    }

    private fun crashlytics(
        enabled: Boolean = false
    ): TrackingTool {
        return TrackingTool(
            name = context.resources.getString(R.string.crashlytics),
            dispatcherName = "CrashlyticsDispatcher",
            toolName = "crashlytics",
            description = context.resources.getString(R.string.tracking_tools_crashlistics_description),
            isEnabled = enabled
        )
    }

    private fun firebase(
        enabled: Boolean = false
    ): TrackingTool {
        return TrackingTool(
            name = context.resources.getString(R.string.firebase_analytics),
            dispatcherName = "DefaultFirebaseDispatcher",
            description = context.resources.getString(R.string.tracking_tools_firebase_description),
            toolName = "firebase",
            isEnabled = enabled
        )
    }

    companion object

}

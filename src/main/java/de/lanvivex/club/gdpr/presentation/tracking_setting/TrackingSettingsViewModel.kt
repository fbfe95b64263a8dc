/*
 * Builds the list of tracking tools for a settings screen and applies the user's choices to an
 * analytics manager. initialize must run first: it stores the factory and manager that enableAll
 * and applyValues read, and fills trackingItems. enableAll and applyItems both turn choices into a
 * map from tool name to flag and pass it to applyValues. applyValues sets each dispatcher, enables
 * and starts the manager, stores the map and sets saveState to true.
 */
package de.lanvivex.club.gdpr.presentation.tracking_setting

import analytics.AnalyticsStore
import analytics.core.AnalyticsManager
import app.tracking.ListItem
import app.tracking.TrackingTool
import de.lanvivex.club.ui.screens.base.BaseViewModel
import state.mutableValueOf
import tracking.init.TrackingToolsFactory

class TrackingSettingsViewModel(
    private val useCase: AnalyticsStore
) : BaseViewModel() {

    private var trackingTools: TrackingToolsFactory? = null

    private var analytics: AnalyticsManager? = null

    val trackingItems = mutableValueOf<List<ListItem>>(emptyList())

    val saveState = mutableValueOf<Boolean?>(null)

    private fun applyValues(settings: Map<String, Boolean>) {
        // Before initialize, no dispatcher is touched, but the map is still stored and saveState
        // still becomes true.
        trackingTools?.let { factory ->
            factory.tools.forEach { tool ->
                val isEnabled = settings[tool.toolName] ?: false
                analytics?.setDispatcherEnabled(tool.dispatcherName, isEnabled)
            }

            analytics?.apply {
                isEnabled = true
                begin()
            }
        }

        useCase.trackAnalytics(settings)
        saveState.setValue(true)
    }

    /**
     * Does nothing until initialize has stored a factory.
     */
    fun enableAll() {
        trackingTools?.let { factory ->
            val settings = factory.tools.associate { it.toolName to true }
            applyValues(settings)
        }
    }

    fun applyItems(items: List<TrackingTool>) {
        // If two items share a tool name, the later one's flag wins.
        val settings = items.associate { it.toolName to it.isEnabled }
        applyValues(settings)
    }

    fun initialize(
        trackingToolsInitializer: TrackingToolsFactory,
        analytics: AnalyticsManager
    ) {
        trackingTools = trackingToolsInitializer
        this.analytics = analytics

        val settings = analytics.settings.getValues()

        // Without stored settings every tool is listed, otherwise only those matching the stored values
        val values = if (settings.isEmpty()) {
            trackingToolsInitializer.tools.map { ListItem.TrackingToolItem(it) }
        } else {
            trackingToolsInitializer.toolsFor(settings).map { ListItem.TrackingToolItem(it) }
        }

        trackingItems.setValue(values)
    }
}

package analytics.settings

import analytics2.BooleanStore
import app.analytics.DispatcherStore

/**
 * The user's tracking choice: the dispatchers allowed or refused, by dispatcher name, kept by the
 * store. Analytics is enabled once a choice is stored.
 */
class AnalyticsSettings(private val store: DispatcherStore) : BooleanStore() {

    override var isEnabled: Boolean
        get() = isActive
        set(value) {
            isActive = value
        }

    suspend fun load() {
        val stored = store.loadDispatchers()
        secondary.clear()
        secondary.putAll(stored)
        isEnabled = stored.isNotEmpty()
    }

    /**
     * Stores the current choice.
     */
    suspend fun refresh() {
        store.saveDispatchers(secondary)
    }

    fun getValues(): Map<String, Boolean> = secondary.mapKeys { it.key.toString() }
}

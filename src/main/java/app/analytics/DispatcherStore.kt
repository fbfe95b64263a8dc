package app.analytics

import analytics2.BooleanStore

/**
 * Keeps which dispatchers the user allowed, by dispatcher name.
 */
interface DispatcherStore {
    suspend fun loadDispatchers(): BooleanStore.BooleanMap

    suspend fun saveDispatchers(dispatchers: BooleanStore.BooleanMap)
}

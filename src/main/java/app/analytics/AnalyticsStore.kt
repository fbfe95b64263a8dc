/*
 * Persists a BooleanMap of dispatchers as one string set under the "dispatchers" key of the shared
 * analytics DataStore. Saving turns the map into strings through DispatcherSerializer inside an
 * edit transaction. Loading wraps the DataStore data flow in DispatcherFlow, takes its first
 * snapshot and turns the set back into a map, using an empty set when the key is absent.
 */
package app.analytics

import analytics2.BooleanStore
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

class AnalyticsStore(private val context: Context) : DispatcherStore {

    private val mapper: DispatcherSerializer = DispatcherSerializer()

    private val dispatchersKey = stringSetPreferencesKey("dispatchers")

    override suspend fun loadDispatchers(): BooleanStore.BooleanMap = readDispatchers()

    override suspend fun saveDispatchers(dispatchers: BooleanStore.BooleanMap) {
        context.storage.edit {
            // Replaces the whole stored set, so any entry missing from the given map is dropped
            // from storage.
            it[dispatchersKey] = mapper.serialize(dispatchers)
        }
    }

    private suspend fun readDispatchers(): BooleanStore.BooleanMap {
        val from = DispatcherFlow(context.storage.data, this)
        // firstOrNull stops collecting after the first snapshot; a missing key emits null, which
        // becomes an empty set and so an empty map.
        val input = from.firstOrNull() ?: emptySet()
        return mapper.deserialize(input)
    }

    // Maps each preferences snapshot to the stored dispatcher set
    private class DispatcherFlow(
        private val flow: Flow<Preferences>,
        private val store: AnalyticsStore,
    ) : Flow<Set<String>?> {

        override suspend fun collect(collector: FlowCollector<Set<String>?>) {
            flow.collect(DispatcherFlowCollector(collector, store))
        }

        private class DispatcherFlowCollector(
            private val collector: FlowCollector<Set<String>?>,
            private val store: AnalyticsStore,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[store.dispatchersKey])
            }
        }

    }

    companion object

}

/*
 * Converts a BooleanMap to and from a set of "key|value" strings, the form AnalyticsStore keeps in
 * preferences.
 */
package app.analytics

import analytics2.BooleanStore

class DispatcherSerializer {

    fun serialize(dispatchers: BooleanStore.BooleanMap): Set<String> {
        return dispatchers.entries.map { formatEntry(it) }.toSet()
    }

    fun deserialize(dataSet: Set<String>): BooleanStore.BooleanMap {
        val result = BooleanStore.BooleanMap()
        dataSet.forEach {
            val value = it.split("|")
            // Each string needs a second part after the '|'; that part reads as true only when it
            // equals "true", ignoring case.
            result[value[0]] = value[1].toBoolean()
        }
        return result
    }

    private fun formatEntry(entry: MutableMap.MutableEntry<Any, Boolean>) =
        "${entry.key}|${entry.value}"

}

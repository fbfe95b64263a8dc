/*
 * Passes each assigned pair to the callback only when its first element is true.
 */
package app.util

import kotlin.properties.Delegates

internal class ObservablePairHolder(onValueChanged: (Pair<Boolean, Boolean>) -> Unit) {
    var value: Pair<Boolean, Boolean> by Delegates.observable(false to false) { property, oldValue, newValue ->
        if (newValue.first) onValueChanged(newValue)
    }
}

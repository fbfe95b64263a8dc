/*
 * Holds a boolean starting false and runs the callback after every assignment of true, even
 * repeated ones.
 */
package app.util

import kotlin.properties.Delegates

internal class ObservableBooleanHolder(onValueChanged: () -> Unit) {
    var value: Boolean by Delegates.observable(false) { property, oldValue, newValue ->
        if (newValue) onValueChanged()
    }
}

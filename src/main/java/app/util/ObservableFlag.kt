/*
 * Calls onValueChanged with the new value after every update, starting from false.
 * ObservableProperty reports each assignment, so update(false) on a fresh flag still fires.
 */
package app.util

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ObservableFlag(onValueChanged: (newValue: Boolean) -> Unit){

    private class ChangeObserver(initialValue: Boolean, private val onChange: (Boolean) -> Unit): ObservableProperty<Boolean>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            onChange(newValue)
        }
    }

    private var value: Boolean by ChangeObserver(false, onValueChanged)

    fun update(flag: Boolean) {
        value = flag
    }
}

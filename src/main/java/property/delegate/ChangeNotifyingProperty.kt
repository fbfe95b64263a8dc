/*
 * Keeps a delegated property's value and passes every write through two hooks. beforeChange
 * accepts by default; if it returns false, the stored value is left unchanged and afterChange is
 * not called. afterChange receives the old and new values only after the new value is stored.
 * Reads return the stored value directly.
 */
package property.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that lets subclasses veto a change in [beforeChange] and react to it in [afterChange].
 */
abstract class ChangeNotifyingProperty<T : Any?>(initialValue: T) : ReadWriteProperty<Any?, T> {
    private var value: T = initialValue
    protected open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean {
        return true
    }
    protected abstract fun afterChange(property: KProperty<*>, oldValue: T, newValue: T)
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }
    override operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        val oldValue = value
        if (!beforeChange(property, oldValue, newValue)) return
        value = newValue
        afterChange(property, oldValue, newValue)
    }
}

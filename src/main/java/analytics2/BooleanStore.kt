/*
 * Holds two insertion-ordered maps of keys to booleans, a volatile active flag, and an isEnabled
 * flag left to subclasses.
 */
package analytics2

abstract class BooleanStore {
    class BooleanMap : LinkedHashMap<Any, Boolean>() {
        fun isFalse(key: Any): Boolean {
            return get(key) == false
        }
    }

    @Volatile
    var isActive: Boolean = true
    private var debug: Boolean = true
    open val primary = BooleanMap()
    open val secondary = BooleanMap()

    abstract var isEnabled: Boolean
}

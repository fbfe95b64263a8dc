/*
 * Turns a string-keyed map of analytics parameters into an Android Bundle. toBundle hands a fresh
 * Bundle to fillBundle, which picks a typed put method for each entry by the value's runtime type.
 * String values pass through ValueSanitizer first, so they are cut to its length limit before they
 * are stored.
 */
package analytics3

import android.os.Bundle
import android.os.Parcelable
import de.lanvivex.analytics.events.action.ProductImpressionAction

class AnalyticsBundleMapper {

    /**
     * Created on first use, which is the first time a String value is mapped.
     */
    private val sanitizer by lazy { ValueSanitizer() }

    private fun toParcelableArray(list: ArrayList<ProductImpressionAction>): Array<Parcelable?> {
        return list.map { Bundle() }
            .toCollection(ArrayList<Parcelable>())
            .toArray(arrayOfNulls<Parcelable>(list.size))
    }

    @Suppress("UNCHECKED_CAST")
    private fun fillBundle(map: Map<String, Any>, bundle: Bundle): Bundle {
        for (entry in map) {
            val value = entry.value

            when (value) {
                is Int -> {
                    bundle.putInt(entry.key, value)
                }
                is Float -> {
                    bundle.putFloat(entry.key, value)
                }
                is Double -> {
                    bundle.putDouble(entry.key, value)
                }
                is Long -> {
                    bundle.putLong(entry.key, value)
                }
                is String -> {
                    bundle.putString(entry.key, sanitizer.sanitize(value))
                }
                is Boolean -> {
                    bundle.putBoolean(entry.key, value)
                }
                is ArrayList<*> -> {
                    bundle.putParcelableArray(
                        entry.key,
                        toParcelableArray(value as ArrayList<ProductImpressionAction>)
                    )
                }
                else -> {
                    // Any other value type, for example a nested Map or a Short, throws
                    // IllegalStateException and aborts the whole conversion, so no Bundle is
                    // returned.
                    error("value type ${value.javaClass} is illegal")
                }
            }
        }
        return bundle
    }

    fun toBundle(value: Map<String, Any>): Bundle {
        return fillBundle(value, Bundle())
    }

}

/*
 * Turns free-form text into an analytics key by normalizing it first and then cutting it to at
 * most 40 characters.
 */
package analytics3

import java.util.Locale

class AnalyticsKeyFormatter {

    companion object {
        private const val KEY_MAX_SYMBOLS_COUNT = 40
    }

    private val normalizer by lazy { KeyNormalizer() }
    private val truncator by lazy { KeyTruncator() }

    fun format(value: String): String {
        val rawValue = normalizer.normalize(value)
        return truncator.truncate(rawValue)
    }

    private inner class KeyTruncator {

        fun truncate(value: String): String {
            if (value.length > KEY_MAX_SYMBOLS_COUNT) {
                return value.take(KEY_MAX_SYMBOLS_COUNT)
            }
            return value
        }

    }

    private inner class KeyNormalizer {

        fun normalize(value: String): String {
            return with(value) {
                // Locale.US keeps lowercasing independent of the device language. For example,
                // "Add To-Cart & Pay.Now" becomes "add_to_cart___pay_now", with each replaced
                // symbol giving one underscore.
                lowercase(Locale.US)
                    .replace(" ", "_")
                    .replace("-", "_")
                    .replace("&", "_")
                    .replace(".", "_")
            }
        }

    }

}

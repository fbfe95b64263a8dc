/*
 * Limits analytics string values to 100 characters: longer strings keep their first 100
 * characters, and shorter or empty strings come back unchanged.
 */
package analytics3

class ValueSanitizer {

    companion object {
        private const val VALUE_MAX_SYMBOLS_COUNT = 100
    }

    private val truncator by lazy { ValueTruncator() }

    fun sanitize(value: String): String {
        return truncator.truncate(value)
    }

    private inner class ValueTruncator {

        fun truncate(value: String): String {
            if (value.length > VALUE_MAX_SYMBOLS_COUNT) {
                return value.take(VALUE_MAX_SYMBOLS_COUNT)
            }
            return value
        }

    }

}

/*
 * Helpers that turn user-entered strings into numbers and format values for display. The parsing
 * helpers fall back to zero on bad input, and the formatting helpers fall back to an empty or
 * shortened string.
 */
package app.util

import java.util.regex.Pattern

/**
 * All spaces are removed before parsing, so "1 234.5" gives 1234.5. A lone "." counts as zero, and
 * any other unparseable text yields 0.0.
 */
fun String.parseDoubleOrZero(): Double =
        try {
            var trimmed = this.replace(" ", "")
            if (trimmed == ".") trimmed = "0"
            trimmed.toDouble()
        } catch (e: Exception) {
            0.0
        }

/**
 * A decimal such as "1.5" fails integer parsing and yields 0.
 */
fun String.parseIntOrZero(): Int =
        try {
            var trimmed = this.replace(" ", "")
            if (trimmed == ".") trimmed = "0"
            trimmed.toInt()
        } catch (e: Exception) {
            0
        }

/**
 * Non-positive values give "". Whole numbers drop the fraction, so 3.0 gives "3" while 2.5 stays
 * "2.5".
 */
fun formatNumber(value: Double): String {
    return if (value > 0)
        if (Math.floor(value) == value) value.toInt().toString() else value.toString()
    else
        ""
}

/**
 * The value is zero-padded and only its last seven digits are kept, grouped as 1-3-3. For example,
 * 1234 gives "0001234", then "0 001234", then "0 001 234".
 */
fun formatDigits(value: Int): String {
    val str = "0000000$value"
    val builder = StringBuilder(str.substring(str.length - 7))

    builder.insert(1, " ")
    builder.insert(builder.length - 3, " ")

    return builder.toString()
}

fun String.replaceNonAlphanumeric(replacementSubstring: String): String {
    // Each character outside ASCII letters, digits and underscore is replaced on its own. So "a
    // b!" with "-" becomes "a-b-".
    val pattern = Pattern.compile("[^a-zA-Z0-9_]")
    return pattern.matcher(this).replaceAll(replacementSubstring)
}

fun String.truncateWithEllipsis(maxLength: Int): String {
    var result = this.trim()

    if (result.length > maxLength) {
        // The cut text is trimmed again before "..." is added, so the result can be up to three
        // characters longer than maxLength.
        result = "${result.substring(0, maxLength).trim()}..."
    }

    return result
}

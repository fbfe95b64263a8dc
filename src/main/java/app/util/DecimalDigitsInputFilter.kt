/*
 * Rejects a second '.' or ',' and caps the digits after the first separator at maxDecimals;
 * returning "" drops an edit and null keeps it.
 */
package app.util

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsInputFilter(private val maxDecimals: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var indexOfSeparator = -1
        for (i in 0 until dest.length)
            if (dest[i] == '.' || dest[i] == ',') {
                indexOfSeparator = i
                break
            }
        if (indexOfSeparator >= 0) {
            // The length counts the separator too: with maxDecimals 2, "1.2" gives 2 and still
            // accepts a digit, while "1.23" gives 3 and refuses.
            if ((source == "." || source == ",") || (dend > indexOfSeparator && dest.length - indexOfSeparator > maxDecimals)) {
                return ""
            }
        }
        return null
    }
}

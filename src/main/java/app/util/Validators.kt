package app.util

import android.util.Patterns

/**
 * Without an "@", the local part is taken as empty. Otherwise the local part before the first "@"
 * must be at most 64 characters, and no "." may sit directly before the "@".
 */
fun String.isValidEmail(): Boolean {
    val local = this.substring(0, this.indexOf("@").takeIf { it >= 0 } ?: 0)
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
            && local.length <= 64
            && this.indexOf(".@") == -1
}

fun String.isLengthExceeded(): Boolean {
    return stripWhitespace(this).length > 16
}

fun String.isValidPassword(): Boolean {
    val stripped = stripWhitespace(this)
    // The password is rejected if it contains any whitespace, because stripping would shorten it.
    // Otherwise it must be 4 to 16 characters long.
    return (this.length == stripped.length) && (stripped.length in 4..16)
}

private fun stripWhitespace(text: String): String {
    return text.replace("\\s+".toRegex(), "")
}

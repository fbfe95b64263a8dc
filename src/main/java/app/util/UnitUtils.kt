/*
 * Maps a region code to unit labels, with "gb" selecting miles and gallons and every other code
 * selecting kilometres and litres. The volume labels come from string resources, with fallbacks
 * when the resource is empty.
 */
package app.util

import android.content.Context
import de.lanvivex.club.R

fun String.distanceUnit(): String {
    return if (this == "gb") "mi" else "km"
}

fun String.volumeUnit(context: Context): String {
    val gallons = context.getString(R.string.gallons_units)
    val liters = context.getString(R.string.liters_units)

    return when (this) {
        "gb" -> gallons.ifEmpty { "Gal" }
        else -> liters.ifEmpty { "L" }
    }
}

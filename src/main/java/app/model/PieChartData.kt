/*
 * Holds pie chart entries with their sum and one color per entry; the colors setter pads a shorter
 * list, and lookups go by entry equality.
 */
package app.model

import android.graphics.Color

data class PieChartData(val pieEntries: List<Entry> = ArrayList()) {

    var colors: MutableList<Any> = ArrayList()
        set(value) {
            field = value

            // Repeat the given colors so that every entry gets one
            if (value.size < pieEntries.size) {
                for (i in 0 until pieEntries.size) {
                    val j = if (i > value.lastIndex) {
                        i - value.size
                    } else {
                        i
                    }

                    field.add(value[j])
                }
            }
        }

    var defaultColor: Int = Color.GRAY

    val total: Double

    init {
        // Assigned through the setter; one BLACK per entry leaves the sizes equal, so no padding
        // happens.
        colors = MutableList(pieEntries.size) {
            Color.BLACK
        }

        total = pieEntries.sumByDouble {
            it.data
        }
    }

    fun getEntryIndex(entry: Entry): Int {
        // Uses data-class equality, returning the first matching entry's index, or -1 if absent.
        return pieEntries.indexOf(entry)
    }
}

/*
 * Mutable values for one bar: its height, two optional labels, a date and a current-month flag.
 */
package app.model

data class BarData(
    var barHeight: Int,
    var xLabel: String? = null,
    var topLabel: String? = null,
    var date: Long = 0L,
    var isCurrentMonth: Boolean = false
) : NonInstantiable()

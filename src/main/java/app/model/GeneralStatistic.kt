package app.model

/**
 * The totals of one car over a period: spendings holds the total of each kind of spending.
 */
data class GeneralStatistic(
    val total: Double, val start: Long, val end: Long, val hasZeroSpendings: Boolean, val spendings: Map<SpendingType, Double>
) {
    /** hasZeroSpendings under the name the statistic screen reads it by. */
    val isZeroSpendings: Boolean
        get() = hasZeroSpendings
}

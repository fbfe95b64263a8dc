package app.model

/**
 * The keys and values of spendings are untyped, so readers must cast them.
 */
data class GeneralStatistic(
    val total: Double, val start: Long, val end: Long, val hasZeroSpendings: Boolean, val spendings: Map<SpendingType, Double>
)

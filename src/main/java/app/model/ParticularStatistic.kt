/*
 * Groups a category total with its dated statistic points, display parameters and a zero-spendings
 * flag; the currency unit stays private.
 */
package app.model

import java.math.BigDecimal

data class ParticularStatistic(val categoryTotal: BigDecimal,
                               private val currencyUnit: String,
                               val statistic: List<ParticularStatisticItem>,
                               val hasZeroSpendings: Boolean,
                               val params: List<ParticularStatisticParams>)

/*
 * One statistic point: a date string paired with an exact BigDecimal value.
 */
package app.model

import java.math.BigDecimal

data class ParticularStatisticItem(val date: String, val value: BigDecimal)

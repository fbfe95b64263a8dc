/*
 * Gson model of a per-category statistic: the category total in currencyUnit, a zero-spendings
 * flag, dated values and a list of parameter entries.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParticularStatisticAPI(
    @field:SerializedName("category_total") val categoryTotal: Double,
    @field:SerializedName("currency_unit") val currencyUnit: String,
    @field:SerializedName("has_zero_spendings") val hasZeroSpendings: Boolean,
    @field:SerializedName("statistic") val statistic: List<ParticularStatisticItemAPI>,
    @field:SerializedName("params") val params: List<ParticularStatisticParamsAPI>
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

/**
 * categoryTotal carries no unit of its own; currencyUnit comes back beside it.
 */
@Keep
data class ParticularStatisticAPI(
    @field:JsonField("category_total") val categoryTotal: Double,
    @field:JsonField("currency_unit") val currencyUnit: String,
    @field:JsonField("has_zero_spendings") val hasZeroSpendings: Boolean,
    @field:JsonField("statistic") val statistic: List<ParticularStatisticItemAPI>,
    @field:JsonField("params") val params: List<ParticularStatisticParamsAPI>
)

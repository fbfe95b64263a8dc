package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

/**
 * JSON key "data" maps to date, kept as an unparsed String.
 */
@Keep
data class ParticularStatisticItemAPI(
    @field:JsonField("data") val date: String,
    @field:JsonField("value") val value: Double,
)

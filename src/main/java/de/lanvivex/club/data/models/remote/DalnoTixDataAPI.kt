package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

/**
 * Envelope for a response whose single spending sits under "data".
 */
@Keep
data class DalnoTixDataAPI(
    @field:JsonField("data") val data: DalnoTixAPI
)

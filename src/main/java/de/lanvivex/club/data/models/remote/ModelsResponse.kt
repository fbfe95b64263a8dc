/*
 * Top-level response whose JSON "data" array becomes models, a list of ModelListAPI groups.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ModelsResponse(
    @SerializedName("data")
    val models: List<ModelListAPI>
)

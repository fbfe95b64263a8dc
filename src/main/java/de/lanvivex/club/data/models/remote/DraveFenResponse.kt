/*
 * Gson wrapper whose JSON "data" array becomes a list of DraveFenAPI entries.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DraveFenResponse(
    @SerializedName("data")
    val data: List<DraveFenAPI>
)

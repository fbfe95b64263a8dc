/*
 * Wraps a single engine found under the response's data key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class EngineResponse(@field:SerializedName("data") val data: EngineAPI)

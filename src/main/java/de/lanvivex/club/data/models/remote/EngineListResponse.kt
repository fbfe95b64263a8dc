/*
 * Wraps a list of engines found under the response's data key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class EngineListResponse(@field:SerializedName("data") val data: List<EngineAPI>)

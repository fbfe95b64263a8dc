/*
 * Top-level object holding the recommendation list under the JSON key data.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RecommendationResponse(
    @SerializedName("data")
    val data: List<RecommendationAPI>
)

/*
 * Top-level reply whose "data" array holds the titled TypeListAPI groups.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TypeResponse(
    @SerializedName("data")
    val types: List<TypeListAPI>
)

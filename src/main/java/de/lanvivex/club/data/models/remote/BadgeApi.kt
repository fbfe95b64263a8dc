/*
 * Holds a JSON badge payload: an integer count and a list of Long ids, both non-nullable in
 * Kotlin.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BadgeApi(
    @SerializedName("count")
    val count: Int,
    @SerializedName("ids")
    val ids: List<Long>
)

/*
 * Maps one JSON entry that pairs an integer id with a string value.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FilterTypeAPI(
    @SerializedName("id")
    val id: Int,
    @SerializedName("value")
    val value: String,
)

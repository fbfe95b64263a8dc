/*
 * Holds an API error as its name plus a list of string values.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ErrorAPI(
    @field:SerializedName("error_name") val errorName: String,
    @field:SerializedName("values") val values: Array<String>
)

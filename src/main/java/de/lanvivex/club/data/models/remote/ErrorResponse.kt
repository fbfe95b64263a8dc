/*
 * Holds a JSON error body: a top-level message plus a list of per-item errors.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ErrorResponse(
    @SerializedName("message") val message: String,
    @SerializedName("errors") val errors: List<ErrorAPI>
)

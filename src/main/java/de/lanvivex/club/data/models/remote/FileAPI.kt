/*
 * Carries a file's JSON "source" and "thumbnail" strings, either of which may be null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FileAPI(
    @SerializedName("source")
    val source: String?,
    @SerializedName("thumbnail")
    val thumbnail: String?
)

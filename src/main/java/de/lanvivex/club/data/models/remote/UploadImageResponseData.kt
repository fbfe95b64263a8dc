/*
 * Holds the upload response's nullable url field inside its data object.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadImageResponseData(
    @SerializedName("url")
    val url: String?
)

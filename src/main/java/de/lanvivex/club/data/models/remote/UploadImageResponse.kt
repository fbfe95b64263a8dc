package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The uploaded image's address is read through data.url.
 */
@Keep
data class UploadImageResponse(
    @SerializedName("data")
    val data: UploadImageResponseData
)

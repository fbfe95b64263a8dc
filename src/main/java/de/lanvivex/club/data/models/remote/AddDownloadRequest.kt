package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Counts a download of the instruction with this id.
 */
@Keep
data class AddDownloadRequest(
    @SerializedName("id")
    val id: Long
)

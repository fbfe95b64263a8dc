package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The outcome flag is read through data.status.
 */
@Keep
data class UpdateUserResponse(
    @SerializedName("data")
    val data: StatusApi
)

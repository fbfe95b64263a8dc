/*
 * Carries the boolean status flag that StatusResponse exposes under its data key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StatusApi(
    @SerializedName("status")
    val status: Boolean
)

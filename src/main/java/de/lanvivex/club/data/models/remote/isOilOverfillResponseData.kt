/*
 * Holds overfill as a string, which is null when the key is missing or null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class isOilOverfillResponseData(
    @SerializedName("overfill")
    val overfill: String?
)

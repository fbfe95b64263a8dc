/*
 * Unwraps a JSON body whose overfill payload sits under the key data.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class isOilOverfillResponse(
    @SerializedName("data")
    val data: isOilOverfillResponseData
)

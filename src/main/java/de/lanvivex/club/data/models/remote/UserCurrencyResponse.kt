/*
 * Unwraps a JSON body whose currency payload sits under the key data.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserCurrencyResponse(
    @SerializedName("data")
    val data: UserCurrencyResponseData,
)

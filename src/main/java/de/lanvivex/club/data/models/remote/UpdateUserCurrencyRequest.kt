/*
 * Request body carrying the new currency value, which may be null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserCurrencyRequest(
    @SerializedName("currency")
    val currency: String?
)

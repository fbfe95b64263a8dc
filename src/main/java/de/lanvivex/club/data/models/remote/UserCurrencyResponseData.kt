/*
 * Holds the currency string read from the nested currency key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserCurrencyResponseData(
    @SerializedName("currency")
    val currency: String,
)

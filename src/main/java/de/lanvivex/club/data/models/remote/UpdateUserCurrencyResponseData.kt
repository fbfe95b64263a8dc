/*
 * Inner result of a currency update, holding the server's single status flag.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserCurrencyResponseData(
    @SerializedName("status")
    val status: Boolean,
)

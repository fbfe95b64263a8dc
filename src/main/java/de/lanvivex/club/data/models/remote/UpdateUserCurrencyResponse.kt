/*
 * Reply to a currency update, with its result wrapped under the "data" key.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserCurrencyResponse(
    @SerializedName("data")
    val data: UpdateUserCurrencyResponseData,
)

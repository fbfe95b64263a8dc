/*
 * Carries a Gson-parsed spendings sync response as four nullable lists, keyed details, oil, other
 * and fuel, each holding its own API model type.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncSpendingsResponse(
    @SerializedName("details")
    val details: List<DetailSpendingAPI>?,
    @SerializedName("oil")
    val oil: List<TalsaTecAPI>?,
    @SerializedName("other")
    val other: List<DalnoTixAPI>?,
    @SerializedName("fuel")
    val fuel: List<GasSpendingAPI>?
)

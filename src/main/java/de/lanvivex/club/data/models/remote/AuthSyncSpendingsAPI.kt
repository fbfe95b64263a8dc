/*
 * Sorts spending records into four nullable lists by kind (details, oil, other and fuel), each
 * with its own sync wrapper type.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncSpendingsAPI(
    @SerializedName("details") val details: List<AuthSyncDetailsAPI>?,
    @SerializedName("oil") val oil: List<AuthSyncOilAPI>?,
    @SerializedName("other") val other: List<AuthSyncOtherAPI>?,
    @SerializedName("fuel") val fuel: List<AuthSyncFuelAPI>?
)

/*
 * Gson wrapper that reads the response's "data" object into one PrivacyPolicyAPI.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PrivacyPolicyResponce(
    @SerializedName("data")
    val data: PrivacyPolicyAPI
)

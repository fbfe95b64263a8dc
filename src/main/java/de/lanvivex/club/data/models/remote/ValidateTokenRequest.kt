/*
 * Carries a code and an email, which Gson serializes under the keys code and email.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateTokenRequest(
    @SerializedName("code")
    val code: String,

    @SerializedName("email")
    val email: String
)

/*
 * Gson request body for a password change, where the Kotlin property code is sent under the JSON
 * key token.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PasswordChangeRequest(
    @SerializedName("password")
    val password: String,

    @SerializedName("token")
    val code: String,

    @SerializedName("email")
    val email: String

)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Confirms the deactivation of the account with the code the user was sent.
 */
@Keep
data class DeactivateRequest(
    @SerializedName("code")
    val code: String
)

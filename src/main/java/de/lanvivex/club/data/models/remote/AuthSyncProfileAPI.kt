/*
 * Carries a user profile update and its timestamp; unlike the other sync wrappers here, it has no
 * id field.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthSyncProfileAPI(
    @SerializedName("data") val data: UpdateUserRequest,
    @SerializedName("timestamp") val timestamp: Long
)

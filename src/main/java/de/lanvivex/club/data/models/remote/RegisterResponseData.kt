/*
 * Registration payload pairing the UserApi user with its TokenAPI token.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegisterResponseData(
    @SerializedName("user")
    val user: UserApi,
    @SerializedName("token")
    val token: TokenAPI
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Signs in with the token of the shop app's account.
 */
@Keep
data class LoginShopAppRequest(
    @SerializedName("token")
    val token: String
)

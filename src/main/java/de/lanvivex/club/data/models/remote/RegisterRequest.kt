/*
 * Registration request body, serialized by Gson using the SerializedName keys.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The subscribe property is sent as subscribe_for_news, and remember is true unless the caller
 * passes false.
 */
@Keep
data class RegisterRequest(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("password_confirmation")
    val passwordConfirmation: String,
    @SerializedName("subscribe_for_news")
    val subscribe: Boolean,
    @SerializedName("remember")
    val remember: Boolean = true
)

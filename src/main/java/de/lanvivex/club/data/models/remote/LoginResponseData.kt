package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Данные профиля пользователя.
 *
 * @property user Данные пользователя.
 * @property token Токен авторизации.
 */
@Keep
data class LoginResponseData(
    @SerializedName("user") val user: UserApi,
    @SerializedName("token") val token: TokenAPI,
)

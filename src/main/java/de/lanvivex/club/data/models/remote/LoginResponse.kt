package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Ответ от сервера после авторизации.
 *
 * @property data Данные профиля пользователя.
 */
@Keep
data class LoginResponse(
    @SerializedName("data") val data: LoginResponseData
)

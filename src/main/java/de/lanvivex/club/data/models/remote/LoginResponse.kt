package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Ответ от сервера после авторизации.
 *
 * @property data Данные профиля пользователя.
 */
@Keep
data class LoginResponse(
    @c_2("data") val data: LoginResponseData
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Данные профиля пользователя.
 *
 * @property user Данные пользователя.
 * @property token Токен авторизации.
 */
@Keep
data class LoginResponseData(
    @c_2("user") val user: UserApi,
    @c_2("token") val token: TokenAPI,
)

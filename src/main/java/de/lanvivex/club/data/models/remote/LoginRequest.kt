package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Модель для подачи запроса на вход в приложение.
 *
 * @property email Электронная почта.
 * @property password Пароль.
 * @property remember Запомнить пользователя.
 */
@Keep
data class LoginRequest (
    @c_2("email") val email: String,
    @c_2("password") val password: String,
    @c_2("remember") val remember: Boolean = true,
)

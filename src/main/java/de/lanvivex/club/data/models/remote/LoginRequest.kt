package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Модель для подачи запроса на вход в приложение.
 *
 * @property email Электронная почта.
 * @property password Пароль.
 * @property remember Запомнить пользователя.
 */
@Keep
data class LoginRequest (
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("remember") val remember: Boolean = true,
)

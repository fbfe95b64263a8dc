/*
 * Turns password recovery responses into RecoveryPassword, either from a typed response or from a
 * raw JSON string parsed with ErrorMapper's settings.
 */
package de.lanvivex.club.domain.mappers

import app.model.RecoveryPassword
import com.google.gson.GsonBuilder
import de.lanvivex.club.data.models.remote.RestorePasswordResponse

object RestorePasswordMapper {
    private val gson = GsonBuilder().setLenient().create()
    fun toRestorePassword(remote: RestorePasswordResponse): RecoveryPassword = RecoveryPassword(
        status = remote.status,
        message = remote.message,
        token = remote.token
    )

    /**
     * Any exception while parsing, or while copying the parsed fields, is caught and yields status
     * false with an empty message and token, so callers always get a value.
     */
    fun String?.parseRestorePassword(): RecoveryPassword = try {
        ErrorMapper.jsonSettings()
            .fromJson(this, RecoveryPassword::class.java)
            .let {
                RecoveryPassword(
                    status = it.status,
                    message = it.message,
                    token = it.token
                )
            }
    } catch (e: Exception) {
        RecoveryPassword(
            status = false,
            message = "",
            token = ""
        )
    }
}

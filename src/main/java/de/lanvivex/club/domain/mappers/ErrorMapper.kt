package de.lanvivex.club.domain.mappers

import app.model.ErrorMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.lanvivex.club.data.models.remote.ErrorResponse
import de.lanvivex.club.data.models.remote.ErrorAPI

/**
 * Reads the server's error bodies.
 */
object ErrorMapper {

    /**
     * The lenient Gson that error and status bodies are parsed with.
     */
    fun jsonSettings(): Gson = GsonBuilder().setLenient().create()

    /**
     * The first error of an error body and the body's message. A body that does not parse gives
     * no error and the body text itself (empty for none).
     */
    fun parseError(body: String?): Pair<ErrorAPI?, String> = try {
        val response = jsonSettings().fromJson(body, ErrorResponse::class.java)
        response?.errors?.firstOrNull() to (response?.message ?: body.orEmpty())
    } catch (e: Exception) {
        null to body.orEmpty()
    }

    /**
     * The error's name when the body names one, otherwise its message.
     */
    fun toErrorMessage(body: String?): ErrorMessage = parseError(body).let { (error, message) ->
        ErrorMessage(null, error?.errorName ?: message)
    }
}

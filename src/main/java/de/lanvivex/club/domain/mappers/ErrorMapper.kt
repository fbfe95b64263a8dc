package de.lanvivex.club.domain.mappers

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Reads the server's error bodies.
 */
object ErrorMapper {

    /**
     * The lenient Gson that error and status bodies are parsed with.
     */
    fun jsonSettings(): Gson = GsonBuilder().setLenient().create()
}

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Single-engine form of the list response, with the engine under the same "data" key.
 */
@Keep
data class EngineResponse(@field:c_2("data") val data: EngineAPI)

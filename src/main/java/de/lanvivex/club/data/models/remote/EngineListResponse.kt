package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Wraps the engines under the "data" key, and the list itself is declared non-null.
 */
@Keep
data class EngineListResponse(@field:c_2("data") val data: List<EngineAPI>)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Outer wrapper: "data" holds groups of models, not the models directly.
 */
@Keep
data class ModelsResponse(
    @c_2("data")
    val models: List<ModelListAPI>
)

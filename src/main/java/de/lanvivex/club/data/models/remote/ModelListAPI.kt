package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * A titled group of models; modelsList is tagged "list", not "modelsList".
 */
@Keep
data class ModelListAPI(
    @c_2("title")
    val title: String,
    @c_2("list")
    val modelsList: List<ModelAPI>,
)

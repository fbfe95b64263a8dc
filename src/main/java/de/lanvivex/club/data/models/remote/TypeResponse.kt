package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Types arrive grouped, so collect every TypeAPI by flattening each group's list.
 */
@Keep
data class TypeResponse(
    @c_2("data")
    val types: List<TypeListAPI>
)

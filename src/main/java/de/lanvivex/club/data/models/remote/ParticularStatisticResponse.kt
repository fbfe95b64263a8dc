package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Wraps exactly one non-null ParticularStatisticAPI annotated with "data".
 */
@Keep
data class ParticularStatisticResponse(
    @c_2("data")
    val data: ParticularStatisticAPI
)

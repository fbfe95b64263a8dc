package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Holds the statistic under the "data" key. It is non-null and has no default.
 */
@Keep
data class GeneralStatisticResponse(
    @c_2("data")
    val data: GeneralStatisticAPI
)

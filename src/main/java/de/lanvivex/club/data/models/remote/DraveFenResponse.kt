package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Wrapper whose only member, tagged "data", holds every mileage entry.
 */
@Keep
data class DraveFenResponse(
    @c_2("data")
    val data: List<DraveFenAPI>
)

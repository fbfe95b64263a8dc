package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

@Keep
data class DraveFenAPI(
    @c_2("id")
    val id: Long,
    @c_2("mileage")
    val mileage: Int,
    @c_2("created_at")
    val createdAt: Long,
)

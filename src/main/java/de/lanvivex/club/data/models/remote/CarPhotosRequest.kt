package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Here car_photo carries plain strings, unlike CarAPI.carPhoto, which holds FileAPI objects.
 */
@Keep
data class CarPhotosRequest(
    @c_2("car_photo")
    val carPhoto: List<String>? = null
)

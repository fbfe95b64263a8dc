package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Only mileage is required, while date and from default to null.
 */
@Keep
data class UpdateMileageRequest(
    @c_2("mileage")
    val mileage: Int,
    @c_2("date")
    val date: Long? = null,
    @c_2("added_from")
    val from: String? = null
)

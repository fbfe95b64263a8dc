package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Pairs a spending record with a mileage entry; both IDs are required and non-null.
 */
@Keep
data class SpendingApi(
    @c_2("id")
    val id: Long,
    @c_2("mileage_id")
    val mileageId: Long
)

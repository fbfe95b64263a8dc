package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Wrapper whose single data field holds one non-null spending record.
 */
@Keep
data class DetailSpendingDataAPI(
    @c_2("data")
    val data: DetailSpendingAPI
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * One element of GeneralStatisticAPI.spendings. Both type and price are non-null with no defaults.
 */
@Keep
data class GeneralStatisticSpendingsAPI(
    @c_2("type")
    val type: String,
    @c_2("price")
    val price: Double
)

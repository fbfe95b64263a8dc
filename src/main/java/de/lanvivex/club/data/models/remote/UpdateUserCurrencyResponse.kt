package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Wrapper whose outcome flag is read through data.status.
 */
@Keep
data class UpdateUserCurrencyResponse(
    @c_2("data")
    val data: UpdateUserCurrencyResponseData,
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Wrapper whose only field, data, holds the user's currency.
 */
@Keep
data class UserCurrencyResponse(
    @c_2("data")
    val data: UserCurrencyResponseData,
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Carries only the currency, a non-null String like UserApi.currency.
 */
@Keep
data class UserCurrencyResponseData(
    @c_2("currency")
    val currency: String,
)

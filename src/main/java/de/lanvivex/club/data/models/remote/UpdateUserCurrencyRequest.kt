package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * currency is nullable, so a request may carry no currency value.
 */
@Keep
data class UpdateUserCurrencyRequest(
    @c_2("currency")
    val currency: String?
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * status is a non-null Boolean with no default value.
 */
@Keep
data class UpdateUserCurrencyResponseData(
    @c_2("status")
    val status: Boolean,
)

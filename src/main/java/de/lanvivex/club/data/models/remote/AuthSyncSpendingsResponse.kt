package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Each spending category is nullable, so callers must treat null and an empty list as distinct
 * cases.
 */
@Keep
data class AuthSyncSpendingsResponse(
    @c_2("details")
    val details: List<DetailSpendingAPI>?,
    @c_2("oil")
    val oil: List<TalsaTecAPI>?,
    @c_2("other")
    val other: List<DalnoTixAPI>?,
    @c_2("fuel")
    val fuel: List<GasSpendingAPI>?
)

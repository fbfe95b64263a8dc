package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Same shape as AuthSyncDetailsAPI, but data is a GasSpendingRequest.
 */
@Keep
data class AuthSyncFuelAPI(
    @c_2("server_id") val serverId: Long?,
    @c_2("timestamp") val timestamp: Long,
    @c_2("data") val data: GasSpendingRequest,
)

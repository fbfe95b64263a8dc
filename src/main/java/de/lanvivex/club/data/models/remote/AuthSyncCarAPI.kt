package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * serverId may be null, but timestamp and data are always required.
 */
@Keep
data class AuthSyncCarAPI(
    @c_2("server_id") val serverId: Long?,
    @c_2("data") val data: CarRequest,
    @c_2("timestamp") val timestamp: Long,
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * serverId is nullable, while timestamp and data must always be present.
 */
@Keep
data class AuthSyncDetailsAPI(
    @c_2("server_id") val serverId: Long?,
    @c_2("timestamp") val timestamp: Long,
    @c_2("data") val data: DetailSpendingsRequest,
)

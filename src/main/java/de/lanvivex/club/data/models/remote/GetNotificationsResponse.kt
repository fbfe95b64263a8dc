package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

@Keep
data class GetNotificationsResponse(
    @field:c_2("data") val data: GetNotificationsResponseData
)

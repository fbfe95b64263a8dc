package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

@Keep
data class ForumNotificationsViewedRequest(
    @c_2("data")
    val data: List<ForumNotificationsViewedRequestData>
)

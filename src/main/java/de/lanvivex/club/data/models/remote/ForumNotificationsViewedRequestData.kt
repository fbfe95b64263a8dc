package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Each entry groups notification ids that share one site id and language.
 */
@Keep
data class ForumNotificationsViewedRequestData(
    @c_2("ids")
    val ids: List<Long>,
    @c_2("site_id")
    val siteId: Long,
    @c_2("language")
    val language: String,
)

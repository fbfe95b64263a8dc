package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Both fields are required; nothing here enforces that count equals ids.size.
 */
@Keep
data class BadgeApi(
    @c_2("count")
    val count: Int,
    @c_2("ids")
    val ids: List<Long>
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Only name is non-null; value, type and unit may be null.
 */
@Keep
data class ParticularStatisticParamsAPI(
    @c_2("name")
    val name: String,
    @c_2("value")
    val value: String?,
    @c_2("type")
    val type: String?,
    @c_2("unit")
    val unit: String?
)

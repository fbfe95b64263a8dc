package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Every field is non-null, and the duration is a Long in millis.
 */
@Keep
data class PeriodAPI(
    @c_2("id")
    val id: Long,
    @c_2("alias")
    val alias: String,
    @c_2("millis")
    val millis: Long,
    @c_2("title")
    val title: String
)

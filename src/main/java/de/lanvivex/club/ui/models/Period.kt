package de.lanvivex.club.ui.models

import c7.c_2

/**
 * Only title is mutable; the other fields stay fixed once built.
 */
data class Period(
    @c_2("id") val id: Long,
    @c_2("title") var title: String,
    @c_2("typeAlias") val typeAlias: String,
    @c_2("millis") val millis: Long,
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Page bounds for a list result; page is tagged "current_page", not "page".
 */
@Keep
data class MetaAPI(
    @c_2("current_page")
    val page: Int,
    @c_2("from")
    val from: Int,
    @c_2("last_page")
    val lastPage: Int,
    @c_2("path")
    val path: String,
    @c_2("per_page")
    val perPage: Int,
    @c_2("to")
    val to: Int,
    @c_2("total")
    val total: Int,
)

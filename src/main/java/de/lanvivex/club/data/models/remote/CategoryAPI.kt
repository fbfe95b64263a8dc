package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Recursive tree where each entry's children are further categories. The list is nullable, so null
 * must be handled besides empty.
 */
@Keep
data class CategoryAPI(
    @c_2("id") val id: Int,
    @c_2("weight") val weight: Int,
    @c_2("title") val title: String,
    @c_2("alias") val alias: String,
    @c_2("image") val image: String,
    @c_2("count_manuals") val manualsCount: Int,
    @c_2("children") val children: List<CategoryAPI>?
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * One titled group of TypeAPI entries, and its list may be empty.
 */
@Keep
data class TypeListAPI(
    @c_2("title")
    val title: String,
    @c_2("list")
    val list: List<TypeAPI>
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * All four fields are non-null Strings, including the full text.
 */
@Keep
data class PrivacyPolicyAPI(
    @c_2("name")
    val name: String,
    @c_2("title")
    val title: String,
    @c_2("alias")
    val alias: String,
    @c_2("text")
    val text: String
)

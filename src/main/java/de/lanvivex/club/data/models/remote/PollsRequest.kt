package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * screen is the only field; the trailing comma is legal Kotlin.
 */
@Keep
data class PollsRequest(
    @c_2("screen")
    val screen: String,
)

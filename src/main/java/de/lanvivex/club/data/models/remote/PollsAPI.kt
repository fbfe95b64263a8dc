package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * answers is non-null but may be empty; title, type and image are nullable.
 */
@Keep
data class PollsAPI(
    @c_2("id")
    val id: Long,
    @c_2("title")
    val title: String?,
    @c_2("type")
    val type: String?,
    @c_2("image")
    val image: String?,
    @c_2("answers")
    val answers: List<AnswerAPI>
)

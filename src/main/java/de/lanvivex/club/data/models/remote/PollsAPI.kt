/*
 * Gson model of one poll, where title, type and image are nullable and answers is a non-null list
 * of AnswerAPI entries.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PollsAPI(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("answers")
    val answers: List<AnswerAPI>
)

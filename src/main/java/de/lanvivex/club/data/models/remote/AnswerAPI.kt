package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One answer of a poll; type is the raw type string that PollTypeParser reads.
 */
@Keep
data class AnswerAPI(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("placeholder")
    val placeholder: String?,
    @SerializedName("link_title")
    val linkTitle: String?
)

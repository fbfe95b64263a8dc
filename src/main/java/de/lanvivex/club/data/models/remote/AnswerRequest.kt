package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer to a poll: the screen it was shown on, the chosen answer ids and the free text.
 */
@Keep
data class AnswerRequest(
    @SerializedName("screen_type")
    val screenType: String,
    @SerializedName("checked_ids")
    val checkedIds: List<Long>,
    @SerializedName("email")
    val email: String?
)

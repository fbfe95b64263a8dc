/*
 * Wraps the article search's results, read from the body's data array.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArticleResponse(
    @SerializedName("data")
    val data: List<ArticleAPI>
)

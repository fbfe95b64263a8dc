/*
 * Gson model of a period with id, alias, millis and title, all declared as non-null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PeriodAPI(
    @SerializedName("id")
    val id: Long,
    @SerializedName("alias")
    val alias: String,
    @SerializedName("millis")
    val millis: Long,
    @SerializedName("title")
    val title: String
)

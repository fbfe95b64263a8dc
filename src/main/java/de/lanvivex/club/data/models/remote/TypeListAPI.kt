/*
 * A titled group of TypeAPI entries, read from the "title" and "list" keys.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TypeListAPI(
    @SerializedName("title")
    val title: String,
    @SerializedName("list")
    val list: List<TypeAPI>
)

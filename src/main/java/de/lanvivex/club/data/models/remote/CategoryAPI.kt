/*
 * Gson model of a server category; children nest recursively as the same type.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryAPI(
    @SerializedName("id") val id: Int,
    @SerializedName("weight") val weight: Int,
    @SerializedName("title") val title: String,
    @SerializedName("alias") val alias: String,
    @SerializedName("image") val image: String,
    @SerializedName("count_manuals") val manualsCount: Int,
    @SerializedName("children") val children: List<CategoryAPI>?
)

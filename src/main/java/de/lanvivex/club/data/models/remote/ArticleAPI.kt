package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An article (part number) found by the article search; specification is a list of strings.
 */
@Keep
data class ArticleAPI(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("brand")
    val brand: String,
    @SerializedName("article")
    val article: String,
    @SerializedName("viscosity")
    val viscosity: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("type_alias")
    val typeAlias: String?,
    @SerializedName("specification")
    val specification: List<String>?
)

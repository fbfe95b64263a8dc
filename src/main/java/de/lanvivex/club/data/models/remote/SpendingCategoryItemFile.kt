/*
 * Gson model of a spending category entry with a title, an optional parent id and a type alias.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The id is typed Any, so callers must check its runtime type before using it.
 */
@Keep
data class SpendingCategoryItemFile(
    @SerializedName("id")
    val id: Any,
    @SerializedName("parent_id")
    val parentId: Long? = null,
    @SerializedName("title")
    val title: String,
    @SerializedName("type_alias")
    val typeAlias: String? = ""
)

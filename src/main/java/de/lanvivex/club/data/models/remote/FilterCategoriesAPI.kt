/*
 * Maps one JSON category entry, where the "category_title" key fills categoryName rather than a
 * title-named property.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FilterCategoriesAPI(
    @SerializedName("category_id")
    val categoryId: Long,
    @SerializedName("category_title")
    val categoryName: String,
)

/*
 * Server reply holding all categories and car-specific categories; either list may be absent
 * (null).
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryResponse(
    @SerializedName("all_categories") val allCategories: List<CategoryAPI>?,
    @SerializedName("categories_for_car") val categoriesForCar: List<CategoryAPI>?
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Both lists are nullable, so callers must handle null as well as empty.
 */
@Keep
data class CategoryResponse(
    @c_2("all_categories") val allCategories: List<CategoryAPI>?,
    @c_2("categories_for_car") val categoriesForCar: List<CategoryAPI>?
)

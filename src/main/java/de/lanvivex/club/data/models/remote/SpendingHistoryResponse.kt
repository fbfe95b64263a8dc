package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Combines spending entries with filter types, categories and meta, all declared non-null.
 */
@Keep
data class SpendingHistoryResponse(
    @c_2("filterType")
    val filterTypes: List<FilterTypeAPI>,

    @c_2("filterCategories")
    val filterCategories: List<FilterCategoriesAPI>,

    @c_2("data")
    val data: List<SpendingHistoryAPI>,

    @c_2("meta")
    val meta: MetaAPI
)

/*
 * Holds one spending history result: the filter types and categories, the records themselves and a
 * MetaAPI object under meta.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key is the singular filterType, but the property is named filterTypes.
 */
@Keep
data class SpendingHistoryResponse(
    @SerializedName("filterType")
    val filterTypes: List<FilterTypeAPI>,

    @SerializedName("filterCategories")
    val filterCategories: List<FilterCategoriesAPI>,

    @SerializedName("data")
    val data: List<SpendingHistoryAPI>,

    @SerializedName("meta")
    val meta: MetaAPI
)

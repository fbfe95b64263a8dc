/*
 * Pagination metadata that Gson reads from JSON, mapping snake_case keys onto camelCase
 * properties.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The current_page key is exposed as page, so callers read the page number under that name.
 */
@Keep
data class MetaAPI(
    @SerializedName("current_page")
    val page: Int,
    @SerializedName("from")
    val from: Int,
    @SerializedName("last_page")
    val lastPage: Int,
    @SerializedName("path")
    val path: String,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("to")
    val to: Int,
    @SerializedName("total")
    val total: Int,
)

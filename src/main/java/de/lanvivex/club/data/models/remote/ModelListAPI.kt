/*
 * Titled group of models, with the JSON "list" array parsed into modelsList.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ModelListAPI(
    @SerializedName("title")
    val title: String,
    @SerializedName("list")
    val modelsList: List<ModelAPI>,
)

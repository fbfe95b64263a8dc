/*
 * One type entry with its server id, the selected maker and model ids, an alias, and a plain and a
 * formatted title.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TypeAPI(
    @SerializedName("id")
    val serverId: Long,
    @SerializedName("selectedMakerId")
    val makerId: Long,
    @SerializedName("selectedModelId")
    val modelId: Long,
    @SerializedName("alias")
    val alias: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("titleFormatted")
    val titleFormatted: String
)

/*
 * Gson-mapped model entry whose id and selectedMakerId keys fill serverId and makerId, while the
 * remaining fields keep their key names.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ModelAPI(
    @SerializedName("id")
    val serverId: Long,
    @SerializedName("selectedMakerId")
    val makerId: Long,
    @SerializedName("groupId")
    val groupId: Long,
    @SerializedName("alias")
    val alias: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("titleFormatted")
    val titleFormatted: String,
)

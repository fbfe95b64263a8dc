package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * serverId, makerId and modelId are non-null Longs with no defaults, so every field must be
 * supplied.
 */
@Keep
data class TypeAPI(
    @c_2("id")
    val serverId: Long,
    @c_2("selectedMakerId")
    val makerId: Long,
    @c_2("selectedModelId")
    val modelId: Long,
    @c_2("alias")
    val alias: String,
    @c_2("title")
    val title: String,
    @c_2("titleFormatted")
    val titleFormatted: String
)

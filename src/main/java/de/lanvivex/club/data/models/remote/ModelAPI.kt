package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Property names differ from their tags: serverId is "id", makerId is "selectedMakerId".
 */
@Keep
data class ModelAPI(
    @c_2("id")
    val serverId: Long,
    @c_2("selectedMakerId")
    val makerId: Long,
    @c_2("groupId")
    val groupId: Long,
    @c_2("alias")
    val alias: String,
    @c_2("title")
    val title: String,
    @c_2("titleFormatted")
    val titleFormatted: String,
)

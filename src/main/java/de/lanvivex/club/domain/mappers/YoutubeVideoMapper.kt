/*
 * Maps a ManualAPI entry to ManualYoutube, reading the YouTube fields of the same type
 * ManualMapper uses for PDFs. Each !! throws on null, while a missing createdAt becomes an empty
 * string.
 */
package de.lanvivex.club.domain.mappers

import app.model.ManualYoutube
import app.util.formatTimestamp
import de.lanvivex.club.data.models.remote.ManualAPI

object YoutubeVideoMapper {

    fun fromRemote(remote: ManualAPI) = ManualYoutube(
        serverId = remote.id,
        createdAt = remote.createdAt?.formatTimestamp("yyyy-MM-dd HH:mm:ss") ?: "",
        youtubeKey = remote.youtubeKey!!,
        youtubePreviewUrl = remote.youtubePreviewUrl!!,
        youtubePublishedAt = remote.youtubePublishedAt!!,
        youtubeTitle = remote.youtubeTitle!!,
        youtubeViewCount = remote.youtubeViewCount!!
    )
}

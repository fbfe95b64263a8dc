/*
 * Maps a server maker to Maker; both id and serverId take remote.serverId, so the two always
 * match.
 */
package de.lanvivex.club.domain.mappers

import app.model.Maker
import de.lanvivex.club.data.models.remote.MakerAPI

object MakerMapper {

    fun fromRemote(remote: MakerAPI) = Maker(
        id = remote.serverId,
        serverId = remote.serverId,
        alias = remote.alias,
        title = remote.title,
        titleFormatted = remote.titleFormatted,
        imageUrl = remote.imageUrl
    )
}

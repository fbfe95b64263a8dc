/*
 * Maps a ManualAPI entry to ManualPdf. Every field except id uses !!, so a missing value throws
 * NullPointerException instead of giving a partial manual.
 */
package de.lanvivex.club.domain.mappers

import app.model.ManualPdf
import de.lanvivex.club.data.models.remote.ManualAPI

object ManualMapper {

    fun fromRemote(remote: ManualAPI) = ManualPdf(
        serverId = remote.id,
        axle = remote.axle!!,
        manualDownloads = remote.manualDownloads!!,
        manualLink = remote.manualLink!!,
        manualPreview = remote.manualPreview!!,
        manualPreviewBig = remote.manualPreviewBig!!,
        manualSize = remote.manualSize!!,
        manualTitle = remote.manualTitle!!
    )
}

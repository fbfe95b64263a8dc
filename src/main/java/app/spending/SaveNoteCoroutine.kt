package app.spending

import app.model.File as File2
import app.model.TalsaTec as OilSpending
import de.lanvivex.club.domain.mappers.FileMapper

internal suspend fun SpendingRepositoryImpl.saveNoteCoroutine(file: File2?, oil: OilSpending) {
    // The old local copy is deleted before the new record is written.
    if (file?.localPath != null) dataManager.deleteFileByPath(file.localPath!!)
    dataManager.deleteFile(FileMapper.fileToDb(file!!, oil.serverId))
}

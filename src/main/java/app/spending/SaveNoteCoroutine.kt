package app.spending

import app.model.File as File2
import app.model.TalsaTec as OilSpending
import de.lanvivex.club.domain.mappers.FileMapper

internal suspend fun SpendingRepositoryImpl.saveNoteCoroutine(file: File2?, oil: OilSpending) {
    // The removed photo's local copy is deleted, then its record.
    if (file?.localPath != null) dataManager.deleteFileByPath(file.localPath!!)
    dataManager.deleteFile(FileMapper.fileToDb(file!!, oil.serverId))
}

package app.spending

import app.model.File as File2
import app.model.DalnoTix
import de.lanvivex.club.domain.mappers.FileMapper

internal suspend fun SpendingRepositoryImpl.saveRecordWithTypeCoroutine(file: File2?, dalnoTix: DalnoTix) {
    // The stale local file is removed before its record is stored under serverId.
    if (file?.localPath != null) {
        dataManager.deleteFileByPath(file.localPath!!)
    }
    dataManager.deleteFile(FileMapper.fileToDb(file!!, dalnoTix.serverId))
}

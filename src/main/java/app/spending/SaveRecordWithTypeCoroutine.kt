package app.spending

import app.model.File as File2
import app.model.DalnoTix
import de.lanvivex.club.domain.mappers.FileMapper

internal suspend fun SpendingRepositoryImpl.saveRecordWithTypeCoroutine(file: File2?, dalnoTix: DalnoTix) {
    // The removed photo's local file goes, then its record under serverId.
    if (file?.localPath != null) {
        dataManager.deleteFileByPath(file.localPath!!)
    }
    dataManager.deleteFile(FileMapper.fileToDb(file!!, dalnoTix.serverId))
}

/*
 * Converts file records between the stored FileDb row, the app File model and the remote FileAPI
 * list. Stored rows are tied to their owning spending through entityId, which callers supply as
 * spendingId.
 */
package de.lanvivex.club.domain.mappers

import app.db.FileDb
import de.lanvivex.club.data.models.remote.FileAPI
import app.model.File as File2

object FileMapper {

    fun fileFromDb(fileDb: FileDb): File2 {
        return File2(
            id = fileDb.id,
            url = fileDb.url,
            localPath = fileDb.localPath
        )
    }

    fun fileToDb(file: File2, spendingId: Long): FileDb {
        return FileDb(
            id = file.id,
            entityId = spendingId,
            url = file.url,
            localPath = file.localPath
        )
    }

    /**
     * Unlike fileToDb, this discards the file's own id and always writes id 0.
     */
    fun newFileToDb(file: File2, spendingId: Long): FileDb {
        return FileDb(
            id = 0,
            entityId = spendingId,
            url = file.url,
            localPath = file.localPath
        )
    }

    /**
     * A null list gives null rather than an empty list. Each remote source becomes the url,
     * localPath is left null, and no id is passed.
     */
    fun mapFileList(files: List<FileAPI>?) = files?.map {
        File2(
            localPath = null,
            url = it.source
        )
    }?.toMutableList()
}

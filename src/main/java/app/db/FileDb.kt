/*
 * Room entity for the files table, tying an entityId to a remote url and a local path.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "files")
data class FileDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val entityId: Long,
    var url: String?,
    val localPath: String?,
)

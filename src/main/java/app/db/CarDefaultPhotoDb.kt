/*
 * Room entity keeping one url and optional localPath per modelId, its primary key.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "car_default_photo")
data class CarDefaultPhotoDb(
    @PrimaryKey
    val modelId: Long,
    val url: String,
    val localPath: String?
)

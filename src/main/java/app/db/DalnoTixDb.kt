package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Deleting a row here also deletes its DalnoTixInfoDb rows through the cascading foreign key.
 */
@Entity(tableName = "other_spendings")
data class DalnoTixDb(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    val serverId: Long,
    val carId: Long,
    val draveFenId: Long?,
    val datetime: Long,
    val mileage: Int,
    val priceUnit: String,
    val notes: String? = null,
    var timestamp: Long = 0,
    var dirty: Boolean = false,
    var deleted: Boolean = false
)

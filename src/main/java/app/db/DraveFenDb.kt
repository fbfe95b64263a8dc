/*
 * Room entity stored in the mileage_history table; id defaults to 0, so Room assigns the key on
 * insert.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows each carId and mileage pair only once, so inserting a duplicate pair
 * violates the constraint.
 */
@Entity(
    tableName = "mileage_history",
    indices = [Index(value = ["carId", "mileage"], unique = true)]
)
data class DraveFenDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val serverId: Long? = 0,
    val carId: Long,
    var datetime: Long,
    val mileage: Int,
    val from: String? = null,
    var timestamp: Long = 0,
    var dirty: Boolean = false,
    var deleted: Boolean = false
)

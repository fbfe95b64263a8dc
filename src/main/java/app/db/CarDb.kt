/*
 * Defines the Room entity stored in the cars table, pairing a locally generated id with serverId
 * and serverUserId; mileage, isMain, image, timestamp and the dirty and deleted flags are var so
 * an existing instance can be updated.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexing timestamp lets queries that filter or sort on it avoid full scans; leaving id at 0 lets
 * Room generate the key on insert.
 */
@Entity(
    tableName = "cars",
    indices = [
        Index(value = ["timestamp"])
    ]
)
data class CarDb(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    val serverId: Long,
    val serverUserId: Long,
    val makerTitle: String? = null,
    val modelTitle: String? = null,
    val engineTitle: String? = null,
    val name: String?,
    val color: String?,
    val makerId: Long,
    val modelId: Long,
    val engineId: Long,
    val makerLogo: String? = null,
    val engineCapacity: String? = null,
    var mileage: Int? = null,
    val mileageUnits: String? = null,
    val createdAt: Long? = null,
    val issueYear: Int?,
    val purchaseYear: Int?,
    val registrationNumber: String? = null,
    val vinNumber: String? = null,
    val fuelType: String? = null,
    var isMain: Boolean? = null,
    var image: String?,
    var mileageLastUpdate: Long? = null,
    var timestamp: Long = 0,
    var dirty: Boolean = false,
    var deleted: Boolean = false,
    val isUserImage: Boolean = false
)

/*
 * Defines the Room table of reminders, one row per reminder tied to a car, with category,
 * subcategory and period ids kept as plain numbers. A reminder holds mileage fields and a date
 * field, plus repeat, priority, expired and completed flags. It also has the same sync columns as
 * DetailSpendingDb: server_id, updated_at, is_dirty and is_deleted.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the car removes its reminders. period_id,
 * category_id and subcategory_id are indexed but have no foreign key, so their ids are not
 * checked.
 */
@Entity(
    tableName = "reminders",
    indices = [Index("car_id"), Index("category_id"), Index("subcategory_id")],
    foreignKeys = [ForeignKey(
        entity = CarDb::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("car_id"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
)
/**
 * Only serverId, carId, mileage, expired, completed and the sync fields are var; other fields
 * change only through copy(). odometerData, distanceInterval and periodId are nullable yet have no
 * default, so every call must pass them, even as null. serverId defaults to 0 in both Kotlin and
 * the schema.
 */
data class RemindersDb(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") val id: Long = 0L,
    @ColumnInfo(name = "server_id", defaultValue = "0") var serverId: Long = 0L,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "category_id") val categoryId: Long? = null,
    @ColumnInfo(name = "subcategory_id") val subcategoryId: Long? = null,
    @ColumnInfo(name = "car_id") var carId: Long,
    @ColumnInfo(name = "is_repeat") val isRepeat: Boolean,

    @ColumnInfo(name = "current_mileage") var mileage: Int,
    @ColumnInfo(name = "created_at") val created: Long,
    @ColumnInfo(name = "mileage_data") val odometerData: Int?,
    @ColumnInfo(name = "distance_interval") val distanceInterval: Int?,
    @ColumnInfo(name = "period_id") val periodId: Long?,
    @ColumnInfo(name = "date_data") val date: Long? = null,
    @ColumnInfo(name = "priority") val priority: Int = 1,

    @ColumnInfo(name = "custom") val custom: String? = null,
    @ColumnInfo(name = "expired") var expired: Boolean = false,
    @ColumnInfo(name = "completed") var completed: Boolean = false,
    @ColumnInfo(name = "notes") val notes: String? = null,
    @ColumnInfo(name = "updated_at") var timestamp: Long = 0,
    @ColumnInfo(name = "is_dirty") var dirty: Boolean = false,
    @ColumnInfo(name = "is_deleted", defaultValue = "0") var deleted: Boolean = false
)

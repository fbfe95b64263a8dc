/*
 * Defines a Room table that records, per car, spending totals in four groups for a time range from
 * start to end, stamped with the time of the update.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Removing a car also removes its history rows.
 */
@Entity(
    tableName = "statistics_update_history",
    indices = [Index("car_id")],
    foreignKeys = [ForeignKey(
        entity = CarDb::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("car_id"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
)
/**
 * Each total defaults to null, so a group that is not set is stored as NULL rather than 0.0.
 */
data class StatisticsUpdateHistoryDb(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") var id: Long = 0,

    @ColumnInfo(name = "car_id") val carId: Long,
    @ColumnInfo(name = "total_detail") val totalDetail: Double? = null,
    @ColumnInfo(name = "total_oil") val totalOil: Double? = null,
    @ColumnInfo(name = "total_gas") val totalGas: Double? = null,
    @ColumnInfo(name = "total_other") val totalOther: Double? = null,

    @ColumnInfo(name = "str_start") val start: Long,
    @ColumnInfo(name = "str_end") val end: Long,

    @ColumnInfo(name = "updated_at") val datetime: Long
)

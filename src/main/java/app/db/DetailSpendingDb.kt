/*
 * Defines the Room table of spending records, each tied to a car and optionally to a DraveFenDb
 * row; NorroVikDb item rows point back to it through spending_id. Rows carry sync state in
 * server_id, updated_at, is_dirty and is_deleted. Setting is_deleted is only an update, so no
 * foreign key delete action runs until a row is really removed.
 */
package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the linked DraveFenDb row leaves this spending with a null draveFen_id. Deleting
 * its car deletes the spending. Id changes in either parent are copied into the child columns.
 */
@Entity(
    tableName = "detail_spendings",
    indices = [Index("car_id"), Index("draveFen_id"), Index("server_id")],
    foreignKeys = [ForeignKey(
        entity = DraveFenDb::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("draveFen_id"),
        onDelete = ForeignKey.SET_NULL,
        onUpdate = ForeignKey.CASCADE
    ), ForeignKey(
        entity = CarDb::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("car_id"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
)
/**
 * id is a var defaulting to 0, so Room generates the key on insert and it can be stored back
 * afterwards. serverId, carId and datetime have no default and must always be given. draveFenId
 * must stay nullable for the SET_NULL rule to work.
 */
data class DetailSpendingDb(
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "id") var id: Long = 0,
	@ColumnInfo(name = "server_id") val serverId: Long,
	@ColumnInfo(name = "draveFen_id") val draveFenId: Long?,
	@ColumnInfo(name = "car_id") val carId: Long,
	@ColumnInfo(name = "date_time") val datetime: Long,
	@ColumnInfo(name = "mileage") val mileage: Int = 0,
	@ColumnInfo(name = "price_unit", defaultValue = "") val priceUnit: String = "",
	@ColumnInfo(name = "is_self_service") val isSelfService: Boolean? = null,
	@ColumnInfo(name = "is_same_purchase_place") val isSamePurchasePlace: Boolean? = null,
	@ColumnInfo(name = "service_price") val servicePrice: Double? = null,
	@ColumnInfo(name = "service_name") val serviceName: String? = null,
	@ColumnInfo(name = "service_location") val serviceLocation: String? = null,
	@ColumnInfo(name = "notes") val notes: String? = null,
	@ColumnInfo(name = "updated_at") var timestamp: Long = 0,
	@ColumnInfo(name = "is_dirty") var dirty: Boolean = false,
	@ColumnInfo(name = "is_deleted", defaultValue = "0") var deleted: Boolean = false
)

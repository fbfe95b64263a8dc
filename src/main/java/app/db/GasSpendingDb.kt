package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 0, so Room generates the local key on insert. The nullable draveFenId lets
 * a spending row exist without a linked mileage history row.
 */
@Entity(tableName = "gas_spendings")
data class GasSpendingDb(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    val serverId: Long,
    val carId: Long,
    val draveFenId: Long?, //для связи с историей пробега
    val datetime: Long,
    val mileage: Int,
    val priceUnit: String?,
    val fillUnit: String, // метрическая единица заполнения
    val filled: Double? = null, //количество единиц заправки при выборе
    val totalPrice: Double?,
    val fuel: String? = null, //наименование топлива при выборе
    val fuelId: Long? = null, //id топлива
    val pricePerUnit: Double? = null, //цена единицы топлива при выборе
    val gasStationName: String? = null, //название заправки
    val gasStationAddress: String? = null, //адрес заправки
    val notes: String? = null, //метка заправки
    var timestamp: Long = 0,
    var dirty: Boolean = false,
    var deleted: Boolean = false
)

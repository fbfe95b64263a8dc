package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * These rows are deleted when their DetailSpendingDb row is hard-deleted.
 * Deleting a car cascades through its spending rows to these rows too.
 */
@Entity(
    tableName = "detail_spending_info",
    indices = [Index("subcategory_id"), Index("spending_id")],
    foreignKeys = [ForeignKey(
        entity = DetailSpendingDb::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("spending_id"),
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
)
/**
 * The default of 0 for spendingId must be replaced with the id of an existing row,
 * or the foreign key rejects the insert. category_id has no foreign key. modeOnlineShopping has no
 * default.
 */
data class NorroVikDb(
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "id") val id: Long = 0,
	@ColumnInfo(name = "spending_id") val spendingId: Long = 0,
	@ColumnInfo(name = "subcategory_id") val subcategoryId: Long = 0,
	@ColumnInfo(name = "category_id") val categoryId: Long = 0,
	@ColumnInfo(name = "price") val price: Double = 0.0,
	@ColumnInfo(name = "detail_article") val article: String? = null,
	@ColumnInfo(name = "detail_name") val detailName: String? = null,
	@ColumnInfo(name = "detail_brand") val detailBrand: String? = null,
	@ColumnInfo(name = "detail_oem") val detailOEM: String? = null,
	@ColumnInfo(name = "is_online_store") val isOnlineStore: Boolean? = null,
	@ColumnInfo(name = "mode_online_shopping") val modeOnlineShopping: Int,
	@ColumnInfo(name = "online_store_note") val storeNote: String? = null,
	@ColumnInfo(name = "shop_name") val storeName: String? = null,
	@ColumnInfo(name = "shop_site") val storeUrl: String? = null,
	@ColumnInfo(name = "shop_address") val storeAddress: String? = null,
)

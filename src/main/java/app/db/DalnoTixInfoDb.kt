package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each row must point at an existing DalnoTixDb id. Removing that parent removes these rows.
 * spending_id is indexed so parent deletes and lookups avoid full scans.
 */
@Entity(
    tableName = "other_spendings_info",
    foreignKeys = [
        ForeignKey(
            entity = DalnoTixDb::class,
            parentColumns = ["id"],
            childColumns = ["spending_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("spending_id")]
)

data class DalnoTixInfoDb(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "spending_id")
    val spendingId: Long = 0,
    @ColumnInfo(name = "category_id")
    val categoryId: Long = 0,
    @ColumnInfo(name = "category_name")
    val categoryName: String = "",
    val price: Double = 0.0
)

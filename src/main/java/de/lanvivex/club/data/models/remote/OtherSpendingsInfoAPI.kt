/*
 * One priced category line of a spending, used in DalnoTixAPI responses and in
 * OtherSpendingsRequest bodies; id and category name may be null.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OtherSpendingsInfoAPI(
    @field:SerializedName("id") val id: Long?,
    @field:SerializedName("category_id") val categoryId: Long,
    @field:SerializedName("category_name") val categoryName: String?,
    @field:SerializedName("price") val price: Double,
)

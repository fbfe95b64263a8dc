/*
 * One priced line of a spending, keyed by category_id; id and purchaseInfo are nullable, so either
 * may be absent.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DetailSpendingsInfoAPI(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("category_id")
    val subcategotyId: Long,
    @SerializedName("price")
    val price: Double,
    @SerializedName("purchase_info")
    val purchaseInfo: DetailPurchaseInfoAPI?
)

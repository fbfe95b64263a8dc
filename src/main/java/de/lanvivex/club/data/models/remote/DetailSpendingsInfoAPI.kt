package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Price is a Double here, unlike the parent's string prices.
 */
@Keep
data class DetailSpendingsInfoAPI(
    @c_2("id")
    val id: Long?,
    @c_2("category_id")
    val subcategotyId: Long,
    @c_2("price")
    val price: Double,
    @c_2("purchase_info")
    val purchaseInfo: DetailPurchaseInfoAPI?
)

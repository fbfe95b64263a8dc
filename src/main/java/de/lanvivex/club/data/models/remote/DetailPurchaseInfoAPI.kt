package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * The wire key eom maps to oem. isOnlineStore is a non-null Int, not a Boolean.
 */
@Keep
data class DetailPurchaseInfoAPI(
    @c_2("article") val article: String?,
    @c_2("detail_name") val detailName: String?,
    @c_2("brand") val brand: String?,
    @c_2("eom") val oem: String?,
    @c_2("is_online_store") val isOnlineStore: Int,
    @c_2("store_note") val storeNote: String?,
    @c_2("store_name") val storeName: String?,
    @c_2("store_url") val storeUrl: String?,
    @c_2("store_address") val storeAddress: String?,
)

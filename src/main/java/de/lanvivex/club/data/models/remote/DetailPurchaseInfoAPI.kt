/*
 * Gson model of where a part was bought: part identifiers plus store details, online or physical.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key "eom" feeds oem; isOnlineStore arrives as an Int, not Boolean.
 */
@Keep
data class DetailPurchaseInfoAPI(
    @SerializedName("article") val article: String?,
    @SerializedName("detail_name") val detailName: String?,
    @SerializedName("brand") val brand: String?,
    @SerializedName("eom") val oem: String?,
    @SerializedName("is_online_store") val isOnlineStore: Int,
    @SerializedName("store_note") val storeNote: String?,
    @SerializedName("store_name") val storeName: String?,
    @SerializedName("store_url") val storeUrl: String?,
    @SerializedName("store_address") val storeAddress: String?,
)

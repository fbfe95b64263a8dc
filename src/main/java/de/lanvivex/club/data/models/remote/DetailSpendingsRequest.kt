package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

@Keep
data class DetailSpendingsRequest(
    @field:c_2("car_id")
    val carId: Long?,
    @field:c_2("date")
    val date: Long?,
    @field:c_2("mileage_id")
    val draveFenId: Long?,
    @field:c_2("mileage")
    val mileage: Int?,
    @field:c_2("price_units")
    val priceUnits: String?,
    @field:c_2("details_info")
    val detailsInfo: List<DetailSpendingsInfoAPI>?,
    @field:c_2("is_self_service")
    val isSelfService: Boolean?,
    @field:c_2("is_same_purchase_place")
    val isSamePurchasePlace: Boolean?,
    @field:c_2("service_price")
    val servicePrice: Double?,
    @field:c_2("service_name")
    val serviceName: String?,
    @field:c_2("service_location")
    val serviceLocation: String?,
    @field:c_2("notes")
    val notes: String?,
    @field:c_2("spending_photos")
    val spendingsPhotos: List<String>?
)

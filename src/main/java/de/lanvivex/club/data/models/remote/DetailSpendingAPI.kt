package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

@Keep
data class DetailSpendingAPI(
    @c_2("id")
    val id: Long,
    @c_2("user_car_id")
    val carId: Long,
    @c_2("date")
    val date: Long,
    @c_2("mileage")
    val mileage: Int,
    @c_2("mileage_id")
    val draveFenId: Long?,
    @c_2("price_units")
    val priceUnits: String,
    @c_2("details_info")
    val detailsInfo: List<DetailSpendingsInfoAPI>,
    @c_2("is_self_service")
    val isSelfService: Boolean?,
    @c_2("is_same_purchase_place")
    val isSamePurchasePlace: Boolean?,
    @c_2("service_price")
    val servicePrice: String?,
    @c_2("service_name")
    val serviceName: String?,
    @c_2("service_location")
    val serviceLocation: String?,
    @c_2("notes")
    val notes: String,
    @c_2("spending_photos")
    val photos: List<FileAPI>,
)

/*
 * Gson model for one recommendation. Each property is read from the JSON key in its
 * SerializedName, so changing an annotation string changes which key is read.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming members that Gson reads by reflection. Each is_* Boolean
 * pairs with the string of the same suffix, such as is_time_inspection with time_inspection.
 * Mileage and time values are nullable strings, so numeric use needs parsing and a null check.
 */
@Keep
data class RecommendationAPI(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("is_allow_country")
    val isAllowCountry: Boolean,
    @SerializedName("text")
    val text: String?,
    @SerializedName("mileage")
    val mileage: String?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("time_type")
    val timeType: String?,
    @SerializedName("is_mileage_diagnostic")
    val isMileageDiagnostic: Boolean,
    @SerializedName("mileage_diagnostic")
    val mileageDiagnostic: String?,
    @SerializedName("is_time_diagnostic")
    val isTimeDiagnostic: Boolean,
    @SerializedName("time_diagnostic")
    val timeDiagnostic: String?,
    @SerializedName("is_time_inspection")
    val isTimeInspection: Boolean,
    @SerializedName("time_inspection")
    val timeInspection: String?,
    @SerializedName("is_mileage_inspection")
    val isMileageInspection: Boolean,
    @SerializedName("mileage_inspection")
    val mileageInspection: String?,
    @SerializedName("is_service_only")
    val isServiceOnly: Boolean,
    @SerializedName("generics")
    val generics: List<GenericAPI>
)

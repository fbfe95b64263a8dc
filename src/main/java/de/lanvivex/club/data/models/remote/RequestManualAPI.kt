/*
 * Request body asking for a manual: a required email plus an optional car maker, model, category
 * and comment, sent under snake_case keys.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Both accept flags default to true, so callers that leave them out send true.
 */
@Keep
data class RequestManualAPI(
    @SerializedName("email")
    val email: String,
    @SerializedName("car_maker_id")
    val carMakerId: Long?,
    @SerializedName("car_model_id")
    val carModelId: Long?,
    @SerializedName("category_id")
    val categoryId: Long?,
    @SerializedName("comment")
    val comment: String?,

    @SerializedName("confidential_accept")
    val confidentialAccept: Boolean = true,
    @SerializedName("promotions_accept")
    val promotionAccept: Boolean = true
)

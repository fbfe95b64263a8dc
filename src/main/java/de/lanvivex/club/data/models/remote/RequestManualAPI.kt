package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Only email is required; both consent flags default to true unless the caller passes false.
 */
@Keep
data class RequestManualAPI(
    @c_2("email")
    val email: String,
    @c_2("car_maker_id")
    val carMakerId: Long?,
    @c_2("car_model_id")
    val carModelId: Long?,
    @c_2("category_id")
    val categoryId: Long?,
    @c_2("comment")
    val comment: String?,

    @c_2("confidential_accept")
    val confidentialAccept: Boolean = true,
    @c_2("promotions_accept")
    val promotionAccept: Boolean = true
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Wrapper whose only field, data, holds the overfill result.
 */
@Keep
data class isOilOverfillResponse(
    @c_2("data")
    val data: isOilOverfillResponseData
)

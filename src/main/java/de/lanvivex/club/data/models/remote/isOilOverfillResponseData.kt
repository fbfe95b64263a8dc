package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * overfill is a nullable String, not a Boolean, so callers must handle null.
 */
@Keep
data class isOilOverfillResponseData(
    @c_2("overfill")
    val overfill: String?
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Holds one non-null PrivacyPolicyAPI annotated with "data", not a list.
 */
@Keep
data class PrivacyPolicyResponce(
    @c_2("data")
    val data: PrivacyPolicyAPI
)

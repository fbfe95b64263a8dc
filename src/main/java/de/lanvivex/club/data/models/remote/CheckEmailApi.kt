package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * The wire key existEmail differs from the property name emailExist.
 */
@Keep
data class CheckEmailApi(
    @c_2("existEmail") val emailExist: Boolean
)

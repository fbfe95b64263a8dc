package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Because values is an Array, the generated equals and hashCode compare it by reference, not by
 * its contents.
 */
@Keep
data class ErrorAPI(
    @field:c_2("error_name") val errorName: String,
    @field:c_2("values") val values: Array<String>
)

package de.lanvivex.club.ui.models

import com.google.gson.annotations.SerializedName

/**
 * Only title is mutable; the other fields stay fixed once built.
 */
data class Period(
    @SerializedName("id") val id: Long,
    @SerializedName("title") var title: String,
    @SerializedName("typeAlias") val typeAlias: String,
    @SerializedName("millis") val millis: Long,
) {
    // The names the reminder screens read these by: the alias names the period's string resource
    val key: String
        get() = typeAlias

    var label: String
        get() = title
        set(value) {
            title = value
        }

    val duration: Long
        get() = millis
}

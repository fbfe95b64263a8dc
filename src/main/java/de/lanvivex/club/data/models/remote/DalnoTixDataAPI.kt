/*
 * Envelope whose "data" key holds a single DalnoTixAPI spending record.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DalnoTixDataAPI(
    @field:SerializedName("data") val data: DalnoTixAPI
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Carries only the cars list, as CarSyncAPI, unlike GuestSyncResponse's fuller set.
 */
@Keep
data class GuestSyncAPI(
    @field:c_2("cars") val cars: List<CarSyncAPI>
)

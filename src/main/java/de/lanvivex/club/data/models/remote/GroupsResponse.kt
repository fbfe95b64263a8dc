package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * The "data" key holds a list of groups rather than one object.
 */
@Keep
data class GroupsResponse(
    @field:c_2("data") val data: List<GroupAPI>
)

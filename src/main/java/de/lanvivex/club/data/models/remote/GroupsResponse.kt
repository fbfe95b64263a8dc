/*
 * Top-level groups list, each group carrying its own child models.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GroupsResponse(
    @field:SerializedName("data") val data: List<GroupAPI>
)

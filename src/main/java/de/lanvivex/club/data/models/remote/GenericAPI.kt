/*
 * Gson model of an item with web and mobile links and its parent's id, alias and title.
 */
package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class GenericAPI (
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("link")
    val link: String,

    @SerializedName("mobile_link")
    val mobileLink: String,

    @SerializedName("parent_id")
    val parentId: Long,

    @SerializedName("parent_alias")
    val parentAlias: String,

    @SerializedName("parent_title")
    val parentTitle: String
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep

import c7.c_2

/**
 * Unlike GasSpendingRequest, every field here is non-null and has no default. The parent fields
 * map to the "parent_"-prefixed keys.
 */
@Keep
data class GenericAPI (
    @c_2("id")
    val id: Long,

    @c_2("name")
    val name: String,

    @c_2("link")
    val link: String,

    @c_2("mobile_link")
    val mobileLink: String,

    @c_2("parent_id")
    val parentId: Long,

    @c_2("parent_alias")
    val parentAlias: String,

    @c_2("parent_title")
    val parentTitle: String
)

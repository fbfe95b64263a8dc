package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * id is typed Any, so check its runtime type before use; parentId defaults null.
 */
@Keep
data class SpendingCategoryItemFile(
    @c_2("id")
    val id: Any,
    @c_2("parent_id")
    val parentId: Long? = null,
    @c_2("title")
    val title: String,
    @c_2("type_alias")
    val typeAlias: String? = ""
)

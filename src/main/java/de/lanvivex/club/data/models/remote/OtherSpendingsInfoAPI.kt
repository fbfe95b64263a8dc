package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import json.JsonField

/**
 * Shared by responses and OtherSpendingsRequest; id and categoryName may be null.
 */
@Keep
data class OtherSpendingsInfoAPI(
    @field:JsonField("id") val id: Long?,
    @field:JsonField("category_id") val categoryId: Long,
    @field:JsonField("category_name") val categoryName: String?,
    @field:JsonField("price") val price: Double,
)

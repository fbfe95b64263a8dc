package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Ссылки на пагинируемую выборку результата запроса.
 *
 * @property first Первая страница.
 * @property last Последняя страница.
 * @property prev Предыдущая страница.
 * @property next Следующая страница.
 */
@Keep
data class LinksAPI(
    @SerializedName("first") val first: String,
    @SerializedName("last") val last: String,
    @SerializedName("prev") val prev: String?,
    @SerializedName("next") val next: String?,
)

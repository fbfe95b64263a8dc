package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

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
    @c_2("first") val first: String,
    @c_2("last") val last: String,
    @c_2("prev") val prev: String?,
    @c_2("next") val next: String?,
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Информация об автомобильной марке.
 *
 * @property serverId Номер марки на сервере.
 * @property alias Алиас марки.
 * @property title Название марки.
 * @property rating Рейтинг.
 * @property titleFormatted Форматированное название марки.
 * @property imageUrl Ссылка на изображение.
 */
@Keep
data class MakerAPI(
    @c_2("id") val serverId: Long,
    @c_2("alias") val alias: String?,
    @c_2("title") val title: String?,
    @c_2("rating") val rating: Int,
    @c_2("title_formatted") val titleFormatted: String?,
    @c_2("image_url") val imageUrl: String?
)

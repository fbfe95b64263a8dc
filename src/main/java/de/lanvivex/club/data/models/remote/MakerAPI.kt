package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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
    @SerializedName("id") val serverId: Long,
    @SerializedName("alias") val alias: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("rating") val rating: Int,
    @SerializedName("title_formatted") val titleFormatted: String?,
    @SerializedName("image_url") val imageUrl: String?
)

package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Список марок.
 *
 * @property makers Список автомобильных марок.
 * @property meta Мета-данные выборки
 */
@Keep
data class MakersResponse(
    @SerializedName("data") val makers: List<MakerAPI>,
    @SerializedName("meta") val meta: MetaAPI?,
)

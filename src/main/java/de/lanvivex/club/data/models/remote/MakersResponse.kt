package de.lanvivex.club.data.models.remote

import androidx.annotation.Keep
import c7.c_2

/**
 * Список марок.
 *
 * @property makers Список автомобильных марок.
 * @property meta Мета-данные выборки
 */
@Keep
data class MakersResponse(
    @c_2("data") val makers: List<MakerAPI>,
    @c_2("meta") val meta: MetaAPI?,
)

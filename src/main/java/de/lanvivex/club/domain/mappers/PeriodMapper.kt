/*
 * Deserializes a JSON array of Period objects from an input stream with one shared lenient Gson
 * instance.
 */
package de.lanvivex.club.domain.mappers

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import de.lanvivex.club.ui.models.Period
import java.io.InputStream
import java.io.InputStreamReader

object PeriodMapper {
  private val gson = GsonBuilder().setLenient().create()

  /**
   * Any exception during reading or parsing yields an empty list.
   */
  fun parsePeriods(stream: InputStream): List<Period> = try {
    gson.fromJson(
      InputStreamReader(stream),
      object : TypeToken<List<Period>>() {}.type
    )
  } catch (e: Exception) { emptyList() }
}

/*
 * Turns category data from three sources into SpendingCategoryItem values: a JSON file is parsed
 * into file records and then mapped, a JSON stream is parsed directly, and Period objects are
 * copied. The parsing methods swallow exceptions and return an empty list.
 */
package de.lanvivex.club.domain.mappers

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import de.lanvivex.club.data.models.remote.SpendingCategoryItemFile
import de.lanvivex.club.ui.models.Period
import de.lanvivex.club.ui.models.SpendingCategoryItem
import java.io.File
import java.io.FileReader
import java.io.InputStream
import java.io.InputStreamReader

object SpendingSelectorItemMapper {
  private val gson = GsonBuilder().setLenient().create()

  /**
   * Accepts any id whose string form parses as a number and drops the fraction, so 12.0 or "12"
   * gives 12; anything unparseable gives 0.
   */
  private fun parseId(o: Any): Long =
    try {
      (o.toString()).toDouble().toLong()
    } catch (e: NumberFormatException) {
      0L
    }

  fun fromFile(f: SpendingCategoryItemFile) = SpendingCategoryItem(
    id = parseId(f.id), parentId = f.parentId ?: 0L, title = f.title,
    typeAlias = f.typeAlias.orEmpty(),
  )

  fun parseFile(file: File): List<SpendingCategoryItemFile> = try {
    // use closes the reader, and with it the file, even when parsing fails.
    JsonReader(FileReader(file)).use { json ->
      gson.fromJson<List<SpendingCategoryItemFile>>(
        json, object : TypeToken<List<SpendingCategoryItemFile>>() {}.type
      )
    }
  } catch (e: Exception) {
    emptyList()
  }

  fun parseStream(stream: InputStream): List<SpendingCategoryItem> = try {
    gson.fromJson(InputStreamReader(stream), object : TypeToken<List<SpendingCategoryItem>>() {}.type)
  } catch (e: Exception) {
    emptyList()
  }

  fun fromPeriod(p: Period) =
    SpendingCategoryItem(
      id = p.id,
      parentId = 0L,
      title = p.title,
      typeAlias = p.typeAlias.orEmpty(),
      false,
    )
}

/*
 * Orders reminders by one key each: a dd.MM.yyyy subtitle turned into UTC epoch seconds at
 * midnight, or notifyId as a Long for odometer-based reminders.
 */
package app.spending

import app.model.DueBasis
import app.model.Reminder2
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Comparator

/** Comparator <b>по дате или пробегу</b>. */
public class DateOrOdometerComparator : Comparator<Reminder2> {
  override fun compare(o: Reminder2, o1: Reminder2): Int {
    // Example: "02.01.1970" parses to 86400 and sorts after "01.01.1970" at 0; a null subtitle or
    // notifyId throws.
    val firstParsedDate = if (o.sortOrder != DueBasis.ODOMETER && o.sortOrder != DueBasis.ODOMETER_AND_DATE) {
      LocalDate.parse(o.subtitle!!, DateTimeFormatter.ofPattern("dd.MM.yyyy")).atStartOfDay().toEpochSecond(ZoneOffset.UTC)
    } else o.notifyId!!.toLong()

    val secondParsedDate = if (o1.sortOrder != DueBasis.ODOMETER && o1.sortOrder != DueBasis.ODOMETER_AND_DATE) {
      LocalDate.parse(o1.subtitle!!, DateTimeFormatter.ofPattern("dd.MM.yyyy")).atStartOfDay().toEpochSecond(ZoneOffset.UTC)
    } else o1.notifyId!!.toLong()

    return compareValues(firstParsedDate, secondParsedDate)
  }
}

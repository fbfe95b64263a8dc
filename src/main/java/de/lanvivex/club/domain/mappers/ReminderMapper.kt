/*
 * Converts car reminders between four shapes: the remote API object, the database row, the domain
 * Reminder, and the list item shown in the UI. The remote shape uses epoch seconds for timestamps
 * and a 1-based priority. The database row keeps the creation time in milliseconds and the
 * priority as a 0-based enum ordinal. The domain model keeps the due day as text in "dd.MM.yyyy"
 * form, which is parsed back to epoch seconds at 08:00 UTC when written out. The two UI builders
 * resolve a title, a progress percentage, a due-date string, the remaining mileage and a due
 * basis. Each call is self-contained and needs no call order.
 */
package de.lanvivex.club.domain.mappers

import app.db.FileDb
import app.db.RemindersDb
import app.model.DueBasis
import app.model.Level as Priority
import app.model.Reminder
import app.model.Reminder2 as ReminderItem
import app.model.ReminderType
import app.model.fromCode
import app.util.formatTimestampGerman
import app.util.millisToSeconds
import app.util.secondsToMillis
import de.lanvivex.club.data.models.remote.ReminderAPI
import de.lanvivex.club.data.models.remote.ReminderRequest
import de.lanvivex.club.data.models.remote.SpendingCategoryItemFile
import de.lanvivex.club.ui.models.Period
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object ReminderMapper {

    /**
     * Both id and serverId take the remote id. Created and date arrive in epoch seconds and are
     * turned into milliseconds first; the date is then kept only as formatted text. The remote
     * priority is 1-based, so a value of 1 selects the first Priority entry, and a value of 0 or
     * above the entry count throws.
     */
    fun fromRemote(remote: ReminderAPI): Reminder =
        Reminder(
            id = remote.id,
            serverId = remote.id,
            carId = remote.carId,
            type = fromCode(remote.type),
            categoryId = remote.categoryId,
            subcategoryId = remote.subcategoryId,
            isRepeat = remote.isRepeat,
            mileage = remote.mileage,
            created = remote.created.secondsToMillis(),
            odometerData = remote.odometerData,
            distanceInterval = remote.distanceInterval,
            periodId = remote.periodId,
            date = remote.date?.secondsToMillis()?.formatTimestampGerman(),
            priority = Priority.entries[remote.priority - 1],
            notes = remote.notes,
            completed = remote.isCompleted,
            custom = remote.custom,
            expired = remote.isExpired,
            photos = FileMapper.mapFileList(remote.photos)
        )


    /**
     * The stored priority is a 0-based ordinal and indexes Priority.entries directly. Created is
     * copied without conversion because the row already holds milliseconds. Photos stay null; use
     * fromDbWithFiles when attached file rows have been loaded.
     */
    fun fromDb(db: RemindersDb): Reminder {
        return Reminder(
            id = db.id,
            serverId = db.serverId,
            carId = db.carId,
            type = fromCode(db.type),
            categoryId = db.categoryId,
            subcategoryId = db.subcategoryId,
            isRepeat = db.isRepeat,
            mileage = db.mileage,
            created = db.created,
            odometerData = db.odometerData,
            distanceInterval = db.distanceInterval,
            periodId = db.periodId,
            date = db.date?.formatTimestampGerman(),
            custom = db.custom,
            priority = Priority.entries[db.priority],
            notes = db.notes,
            expired = db.expired,
            completed = db.completed,
            photos = null
        )
    }

    /**
     * Builds the same Reminder as fromDb, but fills photos from the given file rows. An empty list
     * gives an empty photo list rather than null.
     */
    fun fromDbWithFiles(db: RemindersDb, filesDb: List<FileDb>): Reminder {
        return Reminder(
            id = db.id,
            serverId = db.serverId,
            carId = db.carId,
            type = fromCode(db.type),
            categoryId = db.categoryId,
            subcategoryId = db.subcategoryId,
            isRepeat = db.isRepeat,
            mileage = db.mileage,
            created = db.created,
            odometerData = db.odometerData,
            distanceInterval = db.distanceInterval,
            periodId = db.periodId,
            date = db.date?.formatTimestampGerman(),
            custom = db.custom,
            priority = Priority.entries[db.priority],
            notes = db.notes,
            expired = db.expired,
            completed = db.completed,
            photos = filesDb.map(FileMapper::fileFromDb).toMutableList()
        )
    }

    /**
     * Photos are not part of the row and are dropped here. Priority is written as its ordinal,
     * which fromDb reads back with the same index.
     */
    fun toDb(local: Reminder): RemindersDb {
        return RemindersDb(
            id = local.id,
            carId = local.carId,
            serverId = local.serverId,
            type = local.type.code,
            categoryId = local.categoryId,
            subcategoryId = local.subcategoryId,
            isRepeat = local.isRepeat,
            mileage = local.mileage,
            created = local.created,
            odometerData = local.odometerData,
            distanceInterval = local.distanceInterval,
            periodId = local.periodId,
            // The day is stored as epoch seconds at 08:00 UTC
            date = local.date
                ?.let {
                    // The pattern must match exactly, or parse throws a DateTimeParseException.
                    // The fixed UTC offset keeps the stored value independent of the device time
                    // zone.
                    LocalDate
                        .parse(it, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                        .atTime(8,0,0)
                        .toEpochSecond(ZoneOffset.UTC)
                },
            priority = local.priority.ordinal,
            custom = local.custom,
            expired = local.expired,
            completed = local.completed,
            notes = local.notes
        )
    }

    /**
     * Builds the list item from a stored row. The catalogue lists and current mileage come from
     * the caller, and the same work is repeated in remoteToUiModel for API objects.
     */
    fun dbToUiModel(
        reminderDb: RemindersDb,
        categories: List<SpendingCategoryItemFile>,
        subcategories: List<SpendingCategoryItemFile>,
        periods: List<Period>,
        currMileage: Int
    ): ReminderItem {
        // Kotlin requires each branch of the when below to assign this val exactly once, so a new
        // branch must set it too.
        val typeEnum: ReminderType

        val reminderTitle: String? = when(reminderDb.type) {
            ReminderType.DETAIL.code -> {
                typeEnum = ReminderType.DETAIL
                var subcategory: SpendingCategoryItemFile? = null

                for (sub: SpendingCategoryItemFile in subcategories) {
                    // The id is normalised through its text form so that numeric ids of any type
                    // compare as Long. For example, an id of 12.0 becomes "12.0", then 12.0, then
                    // 12L. The first match wins.
                    val subId = sub.id.toString().toDouble().toLong()
                    val dbId = reminderDb.subcategoryId

                    if (dbId != null && subId == dbId) {
                        subcategory = sub
                        break
                    }
                }

                subcategory?.title
            }
            ReminderType.OTHER.code -> {
                typeEnum = ReminderType.OTHER
                var category: SpendingCategoryItemFile? = null

                for (cat: SpendingCategoryItemFile in categories) {
                    val catId = cat.id.toString().toDouble().toLong()
                    val dbId = reminderDb.categoryId

                    if (dbId != null && catId == dbId) {
                        category = cat
                        break
                    }
                }

                category?.title
            }
            ReminderType.CUSTOM.code -> {
                typeEnum = ReminderType.CUSTOM
                reminderDb.custom
            }
            else -> {
                typeEnum = ReminderType.OIL
                null
            }
        }

        // Total and remaining amount; the mileage values replace the date values when present
        var total: Long = 1
        // Every path below assigns left; it stays 0 when no date or period applies.
        var left: Long
        val dateFinish: String?
        val mileageDue: Int?

        if (reminderDb.isRepeat) {
            // For repeating reminders, the date side is the creation time plus the length of the
            // chosen period.
            if (reminderDb.periodId != null && reminderDb.periodId > 0) {
                var period: Period? = null

                for (item: Period in periods) {
                    val dbId = reminderDb.periodId

                    if (dbId != null && item.id == dbId) {
                        period = item
                        break
                    }
                }

                val periodMillis = period?.millis
                // If no period with that id is in the list, finish equals created and total keeps
                // its default of 1.
                val finish = reminderDb.created + (periodMillis ?: 0L)
                dateFinish = finish.formatTimestampGerman()
                if (periodMillis != null) {
                    total = periodMillis
                }
                left = (finish - System.currentTimeMillis())
            } else {
                dateFinish = null
                left = 0
            }

            // The mileage side, when present, overwrites total and left from the date side, as the
            // note above says.
            if (reminderDb.distanceInterval == null || reminderDb.distanceInterval <= 0) {
                mileageDue = null
            } else {
                // The sum reduces to distanceInterval. For example, mileage 40000 with interval
                // 10000 gives a total of 10000, and at a current mileage of 47500, left is 2500.
                total = (reminderDb.mileage + reminderDb.distanceInterval - reminderDb.mileage).toLong()
                left = (reminderDb.mileage + reminderDb.distanceInterval).toLong() - currMileage
                val md = reminderDb.mileage + reminderDb.distanceInterval - currMileage
                // An overdue value below zero, or any expired reminder, shows 0 km due; exactly
                // zero passes through unchanged.
                mileageDue = if (md < 0 || reminderDb.expired) {
                    0
                } else {
                    md
                }
            }
        } else {
            if (reminderDb.date != null && reminderDb.date > 0) {
                val finish = reminderDb.date.secondsToMillis()
                // Both values are in milliseconds: the stored date is converted from seconds, and
                // created is already in milliseconds.
                total = finish - reminderDb.created
                left = finish - System.currentTimeMillis()
                dateFinish = reminderDb.date.formatTimestampGerman()
            } else {
                dateFinish = null
                left = 0
            }

            if (reminderDb.odometerData == null || reminderDb.odometerData <= 0) {
                mileageDue = null
            } else {
                // For one-off reminders, the target odometer reading is absolute, so the distance
                // left is measured from it directly.
                val md = reminderDb.odometerData - currMileage
                total = (reminderDb.odometerData - reminderDb.mileage).toLong()
                left = (reminderDb.odometerData - currMileage).toLong()
                // Unlike the repeating case, a value of exactly zero also falls into this branch.
                mileageDue = if (md <= 0 || reminderDb.expired) {
                    0
                } else {
                    md
                }
            }
        }

        // The result is the share of total already used. With total 10000 and left 2500, it is 100
        // - 25 = 75. An overdue reminder has a negative left, which gives a value above 100.
        val progress = 100F - left.toFloat() / total * 100F

        // These flags only look at which fields are set, not at which branch filled total and
        // left.
        val itemOdometer =
            (reminderDb.odometerData != null && reminderDb.odometerData > 0)
                    || (reminderDb.distanceInterval != null && reminderDb.distanceInterval > 0)

        val itemDate =
            (reminderDb.date != null && reminderDb.date > 0)
                    || (reminderDb.periodId != null && reminderDb.periodId > 0)

        val type: DueBasis =
            when {
                itemOdometer && itemDate -> DueBasis.ODOMETER_AND_DATE
                itemOdometer && !itemDate -> DueBasis.ODOMETER
                // This rule and the next are reached only when both mileage fields are null or not
                // positive. They therefore catch negative values and report them as ODOMETER.
                reminderDb.odometerData != null && reminderDb.odometerData != 0 -> DueBasis.ODOMETER
                reminderDb.distanceInterval != null && reminderDb.distanceInterval != 0 -> DueBasis.ODOMETER
                // Only a date or period without any mileage field yields DATE; a reminder with
                // neither falls back to ODOMETER.
                itemDate -> DueBasis.DATE
                else -> DueBasis.ODOMETER
            }

        // A null categoryId is passed as 0 into timeMillis. The remaining mileage goes into
        // notifyId, the expired flag into isEnabled, and the due basis into sortOrder.
        return ReminderItem(
            id = reminderDb.id,
            type = typeEnum,
            timeMillis = reminderDb.categoryId ?: 0,
            category = reminderTitle,
            priority = Priority.entries[reminderDb.priority],
            weight = progress,
            subtitle = dateFinish,
            notifyId = mileageDue,
            isEnabled = reminderDb.expired,
            sortOrder = type
        )
    }

    fun toRequest(local: Reminder): ReminderRequest {
        // Ids and intervals equal to zero are sent as null, while null stays null. Created goes
        // back to seconds, and the priority becomes 1-based again to match fromRemote. A photo
        // without a url is sent as an empty string.
        return ReminderRequest(
            type = local.type.code,
            carId = local.carId,
            categoryId = local.categoryId.takeIf { it != 0L },
            subcategoryId = local.subcategoryId.takeIf { it != 0L },
            isRepeat = local.isRepeat,
            mileage = local.mileage,
            created = local.created.millisToSeconds(),
            distanceInterval = local.distanceInterval.takeIf { it != 0 },
            odometerData = local.odometerData.takeIf { it != 0 },
            periodId = local.periodId.takeIf { it != 0L },
            date = local.date?.let {
                // This uses the same 08:00 UTC conversion as toDb, so the server and the database
                // hold the same epoch seconds for one day.
                LocalDate
                    .parse(it, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                    .atTime(8,0,0)
                    .toEpochSecond(ZoneOffset.UTC)
            },
            priority = local.priority.ordinal + 1,
            custom = local.custom,
            isExpired = local.expired,
            isCompleted = local.completed,
            notes = local.notes,
            photos = local.photos?.map { it.url ?: "" },
        )
    }

    /**
     * This mirrors dbToUiModel for API objects. The differences are that created is given in
     * seconds and must be converted, and the priority is 1-based.
     */
    fun remoteToUiModel(
        remote: ReminderAPI,
        categories: List<SpendingCategoryItemFile>,
        subcategories: List<SpendingCategoryItemFile>,
        periods: List<Period>,
        currMileage: Int
    ): ReminderItem {
        val typeEnum: ReminderType

        val reminderTitle: String? = when(remote.type) {
            ReminderType.DETAIL.code -> {
                typeEnum = ReminderType.DETAIL
                var subcategory: SpendingCategoryItemFile? = null

                for (sub: SpendingCategoryItemFile in subcategories) {
                    // The id is normalised through its text form in the same way as in
                    // dbToUiModel.
                    val subId = sub.id.toString().toDouble().toLong()
                    val dbId = remote.subcategoryId

                    if (dbId != null && subId == dbId) {
                        subcategory = sub
                        break
                    }
                }

                subcategory?.title
            }
            ReminderType.OTHER.code -> {
                typeEnum = ReminderType.OTHER
                var category: SpendingCategoryItemFile? = null

                for (cat: SpendingCategoryItemFile in categories) {
                    val catId = cat.id.toString().toDouble().toLong()
                    val dbId = remote.categoryId

                    if (dbId != null && catId == dbId) {
                        category = cat
                        break
                    }
                }

                category?.title
            }
            ReminderType.CUSTOM.code -> {
                typeEnum = ReminderType.CUSTOM
                remote.custom
            }
            else -> {
                typeEnum = ReminderType.OIL
                null
            }
        }

        // Total and remaining amount; the mileage values replace the date values when present
        var total: Long = 1
        var left: Long
        val dateFinish: String?
        val mileageDue: Int?

        if (remote.isRepeat) {
            if (remote.periodId != null && remote.periodId > 0) {
                var period: Period? = null

                for (item: Period in periods) {
                    val dbId = remote.periodId

                    if (dbId != null && item.id == dbId) {
                        period = item
                        break
                    }
                }

                val periodMillis = period?.millis
                // Created is in seconds here and is converted before the period length in
                // milliseconds is added.
                val finish = remote.created.secondsToMillis() + (periodMillis ?: 0L)
                dateFinish = finish.formatTimestampGerman()
                if (periodMillis != null) {
                    total = periodMillis
                }
                left = (finish - System.currentTimeMillis())
            } else {
                dateFinish = null
                left = 0
            }

            if (remote.distanceInterval == null || remote.distanceInterval <= 0) {
                mileageDue = null
            } else {
                total = (remote.mileage + remote.distanceInterval - remote.mileage).toLong()
                left = (remote.mileage + remote.distanceInterval).toLong() - currMileage
                val md = remote.mileage + remote.distanceInterval - currMileage
                // As in dbToUiModel, zero km left is shown as is, while negative values and
                // expired reminders show 0.
                mileageDue = if (md < 0 || remote.isExpired) {
                    0
                } else {
                    md
                }
            }
        } else {
            if (remote.date != null && remote.date > 0) {
                val finish = remote.date.secondsToMillis()
                // Both ends are converted from seconds, so total is the span from creation to the
                // due day in milliseconds.
                total = finish - remote.created.secondsToMillis()
                left = finish - System.currentTimeMillis()
                dateFinish = finish.formatTimestampGerman()
            } else {
                dateFinish = null
                left = 0
            }

            if (remote.odometerData == null || remote.odometerData <= 0) {
                mileageDue = null
            } else {
                val md = remote.odometerData - currMileage
                total = (remote.odometerData - remote.mileage).toLong()
                left = (remote.odometerData - currMileage).toLong()
                mileageDue = if (md <= 0 || remote.isExpired) {
                    0
                } else {
                    md
                }
            }
        }

        // This uses the same formula as dbToUiModel. For example, a total of 30 days with 6 days
        // left gives 100 - 20 = 80.
        val progress = 100F - left.toFloat() / total * 100F

        val itemOdometer =
            (remote.odometerData != null && remote.odometerData > 0)
                    || (remote.distanceInterval != null && remote.distanceInterval > 0)

        val itemDate =
            (remote.date != null && remote.date > 0)
                    || (remote.periodId != null && remote.periodId > 0)

        // The due basis follows the same rules and order as dbToUiModel.
        val type: DueBasis =
            when {
                itemOdometer && itemDate -> DueBasis.ODOMETER_AND_DATE
                itemOdometer && !itemDate -> DueBasis.ODOMETER
                remote.odometerData != null && remote.odometerData != 0 -> DueBasis.ODOMETER
                remote.distanceInterval != null && remote.distanceInterval != 0 -> DueBasis.ODOMETER
                itemDate -> DueBasis.DATE
                else -> DueBasis.ODOMETER
            }

        // Here the 1-based remote priority is shifted down by one before it indexes the Priority
        // entries.
        return ReminderItem(
            id = remote.id,
            type = typeEnum,
            timeMillis = remote.categoryId ?: 0,
            category = reminderTitle,
            priority = Priority.entries[remote.priority - 1],
            weight = progress,
            subtitle = dateFinish,
            notifyId = mileageDue,
            isEnabled = remote.isExpired,
            sortOrder = type
        )
    }

}

/*
 * Describes a reminder tied to a car, with optional category, interval, period, date and photo
 * data, and converts it to and from an Android Parcel by hand. writeToParcel emits the fields in a
 * fixed sequence and CREATOR.createFromParcel reads them back in that same sequence, so the two
 * must change together. Nullable numbers and the photo list carry a leading int flag, while
 * nullable strings rely on the null handling of writeString and readString. Every property is a
 * var, so a reminder can be edited after it is constructed.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Reminder(
        var id: Long = 0L,
        var serverId: Long = 0L,
        var type: ReminderType = ReminderType.CUSTOM,
        var categoryId: Long? = null,
        var subcategoryId: Long? = null,
        var carId: Long,
        var isRepeat: Boolean,
        var mileage: Int,
        var created: Long,
        var odometerData: Int? = null,
        var distanceInterval: Int? = null,
        var periodId: Long? = null,
        var custom: String? = null,
        var date: String? = null,
        var priority: Level = Level.LOW,
        var notes: String? = null,
        var expired: Boolean = false,
        var completed: Boolean = false,
        var photos: List<File>? = null
)

: Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is purely positional: adding, removing or reordering one write without the
     * matching read shifts every later read onto the wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(serverId)
        // Type and priority write themselves through their own writeToParcel, so the space they
        // take in the parcel depends on those types.
        type.writeToParcel(out, flags)

        // nullable values are prefixed with a presence flag
        val localCategoryId = categoryId
        // The copy to a local lets the compiler smart-cast the mutable property. For example,
        // categoryId = 7 writes 1 then 7L, while null writes only 0.
        if (localCategoryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(localCategoryId)
        }

        val localSubcategoryId = subcategoryId
        if (localSubcategoryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(localSubcategoryId)
        }

        out.writeLong(carId)
        // Booleans are written as ints, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        out.writeInt(if (isRepeat) 1 else 0)
        out.writeInt(mileage)
        out.writeLong(created)

        val localOdometerData = odometerData
        if (localOdometerData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(localOdometerData)
        }

        val localDistanceInterval = distanceInterval
        if (localDistanceInterval == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(localDistanceInterval)
        }

        val localPeriodId = periodId
        if (localPeriodId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(localPeriodId)
        }

        // writeString accepts null for these nullable strings, so no separate presence flag is
        // needed for them.
        out.writeString(custom)
        out.writeString(date)
        priority.writeToParcel(out, flags)
        out.writeString(notes)
        out.writeInt(if (expired) 1 else 0)
        out.writeInt(if (completed) 1 else 0)

        // The layout is flag, count, then each File in list order. A null list (flag 0) and an
        // empty list (flag 1, count 0) stay distinct after reading.
        val localPhotos = photos
        if (localPhotos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(localPhotos.size)
            for (file in localPhotos) {
                file.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reminder> = object : Parcelable.Creator<Reminder> {
            override fun createFromParcel(parcel: Parcel): Reminder {
                // Kotlin evaluates named arguments in the order they are written here, so this
                // list must follow the write order exactly, whatever the order of the constructor
                // parameters.
                return Reminder(
                        id = parcel.readLong(),
                        serverId = parcel.readLong(),
                        type = ReminderType.CREATOR.createFromParcel(parcel),
                        categoryId = if (parcel.readInt() == 0) null else parcel.readLong(),
                        subcategoryId = if (parcel.readInt() == 0) null else parcel.readLong(),
                        carId = parcel.readLong(),
                        isRepeat = parcel.readInt() != 0,
                        mileage = parcel.readInt(),
                        created = parcel.readLong(),
                        odometerData = if (parcel.readInt() == 0) null else parcel.readInt(),
                        distanceInterval = if (parcel.readInt() == 0) null else parcel.readInt(),
                        periodId = if (parcel.readInt() == 0) null else parcel.readLong(),
                        custom = parcel.readString(),
                        date = parcel.readString(),
                        priority = Level.CREATOR.createFromParcel(parcel),
                        notes = parcel.readString(),
                        expired = parcel.readInt() != 0,
                        completed = parcel.readInt() != 0,
                        photos = if (parcel.readInt() == 0) null else ArrayList<File>()
                            .also {
                                // The count follows the presence flag. Exactly that many File
                                // entries are read, so a count of 0 gives an empty list.
                                val size = parcel.readInt()
                                for (i in 0 until size) {
                                    it.add(File.CREATOR.createFromParcel(parcel))
                                }
                            }
                )
            }

            // Used by the Parcelable machinery to create typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<Reminder?> {
                return arrayOfNulls(size)
            }
        }
    }
}

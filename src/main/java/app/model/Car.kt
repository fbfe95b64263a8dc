/*
 * Carries a car's local and server ids, engine, maker and model, registration, mileage and photo
 * data between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CarCreator.createFromParcel reads them back positionally in that same order. Any
 * added, removed or reordered field must therefore change both sides together. Nullable numbers
 * and booleans are written as a 0/1 presence flag, followed by the value only when it is present.
 * Read-only getters expose the same fields under other names.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, its equals, hashCode and copy use every constructor property, including the
 * mutable carPhoto list, so changing any var changes equality.
 */
data class Car(
    val id: Long,
    // Server ID
    var serverId: Long,
    var serverUserId: Long,
    var fuelType: String? = null,
    var engineTitle: String? = null,
    var engineTitleFormatted: String? = null,
    val engineCapacity: String? = null,
    var name: String? = null,
    // Color
    var color: String? = null,
    // Image
    var image: String? = null,
    //! Issue year
    var issueYear: Int? = null,
    //! Purchase year
    var purchaseYear: Int? = null,
    //! VIN number
    var vinNumber: String? = null,
    //! Registration number
    var registrationNumber: String? = null,
    val isSelfRepair: Boolean? = null,
    //! Main car sign
    var isMain: Boolean? = null,
    //! Photos
    var carPhoto: MutableList<File>? = null,
    var createdAt: Long? = null,
    var mileage: Int? = null,
    var mileageUnits: String? = null,
    var makerTitle: String? = null,
    var makerLogo: String? = null,
    var modelTitle: String? = null,
    var engineId: Long? = null,
    var makerId: Long? = null,
    var modelId: Long? = null,
    var mileageLastUpdate: Long? = null,
    val lastService: String? = null,
    var isUserImage: Boolean = false
) : Parcelable {
    // The names the dashboard, manuals and spending screens read these fields by
    val modelName: String? get() = modelTitle
    val manufacturerName: String? get() = makerTitle
    val photoUrl: String? get() = image
    val mileageUpdatedAt: Long? get() = mileageLastUpdate
    /**
     * typeId is just engineId under another name, and it is null whenever engineId is.
     */
    val typeId: Long? get() = engineId
    /** The id the statistic requests and events send: the car's id on the server. */
    val analyticsId: Long get() = serverId
    // The add-reminder screen's names
    val photo: String? get() = image
    val brand: String? get() = makerTitle
    val model: String? get() = modelTitle
    /**
     * localId is the local id, while analyticsId above returns serverId. The two can differ for
     * the same car.
     */
    val localId: Long get() = id

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Car> = CarCreator()
    }

    /**
     * Returning 0 reports that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeLong(serverId)
        writeLong(serverUserId)
        writeString(fuelType)
        writeString(engineTitle)
        writeString(engineTitleFormatted)
        writeString(engineCapacity)
        writeString(name)
        writeString(color)
        writeString(image)

        // For example, issueYear = 2015 writes 1 then 2015, while null writes only 0. The reader
        // must check the flag before reading a value.
        if (issueYear == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(issueYear!!)
        }
        if (purchaseYear == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(purchaseYear!!)
        }
        writeString(vinNumber)
        writeString(registrationNumber)
        if (isSelfRepair == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A Boolean takes two ints here: the presence flag, then 1 or 0. A null isSelfRepair
            // writes a single 0.
            writeInt(if (isSelfRepair!!) 1 else 0)
        }
        if (isMain == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isMain!!) 1 else 0)
        }
        // Writes a flag, then the count, then each photo in File's own format. An empty list
        // gives 1, 0 and reads back as empty, not null.
        if (carPhoto == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(carPhoto!!.size)
            // Each File receives the same flags that were passed to this call.
            carPhoto!!.forEach { it.writeToParcel(this, flags) }
        }
        if (createdAt == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(createdAt!!)
        }
        if (mileage == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mileage!!)
        }
        writeString(mileageUnits)
        writeString(makerTitle)
        writeString(makerLogo)
        writeString(modelTitle)
        if (engineId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(engineId!!)
        }
        if (makerId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(makerId!!)
        }
        if (modelId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(modelId!!)
        }
        if (mileageLastUpdate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(mileageLastUpdate!!)
        }
        writeString(lastService)
        // isUserImage is non-null, so it is written as a bare 1 or 0 with no presence flag.
        writeInt(if (isUserImage) 1 else 0)
    }

    class CarCreator : Parcelable.Creator<Car> {
        /**
         * Kotlin evaluates arguments left to right, so these reads follow the write order exactly.
         * In each nullable field, the flag read comes before the value read.
         */
        override fun createFromParcel(source: Parcel) = Car(
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else {
                // The count must be read before the loop. File.CREATOR has to consume exactly
                // what File.writeToParcel wrote.
                val sz: Int = source.readInt()
                // A count of 0 gives an empty mutable list.
                buildList<File> {
                    for (i in 0..<sz) {
                        add(
                            File.CREATOR.createFromParcel(source)
                        )
                    }
                }.toMutableList()
            },
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            source.readInt() != 0
        )

        /**
         * newArray returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<Car?> {
            return arrayOfNulls(size)
        }
    }
}

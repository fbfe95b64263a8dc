/*
 * Models a user profile with account, sync, shop and car data and makes it Parcelable.
 * writeToParcel flattens each field in declaration order, booleans as 1 or 0 ints and the car list
 * as a flag, count and items. The private Parcel constructor reads them back in exactly that
 * order, so any change to one side must be mirrored in the other, or later fields are read from
 * the wrong bytes.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class User(

        var id: Long,

        var serverId: Long,

        var lastName: String?,

        var firstName: String?,

        var nickName: String?,

        var birthDate: String?,

        var aboutMe: String?,

        var isVerifyEmail: Boolean,

        var email: String,

        var isNeedSync: Boolean,

        var isSync: Boolean,

        var avatarUrl: String?,

        var city: String?,

        var country: String?,

        var createdAt: String,

        var currency: String,

        var isShopUser: Boolean,

        var shopUserId: Long,

        var isNewUser: Boolean,

        var token: String?,

        var expiresIn: Long,

        var cars: List<Car>?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel) = User(source)
            override fun newArray(size: Int) = arrayOfNulls<User>(size)
        }
    }

    /**
     * Arguments follow the constructor's parameter order; email, createdAt and currency are
     * non-null, so a null string there throws a NullPointerException.
     */
    private constructor(source: Parcel) : this(
            source.readLong(),
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt() != 0,
            source.readString()!!,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0,
            source.readLong(),
            source.readInt() != 0,
            source.readString(),
            source.readLong(),
            (if (source.readInt() == 0) null else {
                // A flag of 1 means a list follows: for example, two cars are read as count 2,
                // then two Car records via Car.CREATOR.
                val size = source.readInt()
                ArrayList<Car>(size).also { list ->
                    repeat(size) { list.add(Car.CREATOR.createFromParcel(source)) }
                }
            })
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeLong(serverId)
        writeString(lastName)
        writeString(firstName)
        writeString(nickName)
        writeString(birthDate)
        writeString(aboutMe)
        // Stored as 1 or 0; the reader treats any non-zero int as true.
        writeInt((if (isVerifyEmail) 1 else 0))
        writeString(email)
        writeInt((if (isNeedSync) 1 else 0))
        writeInt((if (isSync) 1 else 0))
        writeString(avatarUrl)
        writeString(city)
        writeString(country)
        writeString(createdAt)
        writeString(currency)
        writeInt((if (isShopUser) 1 else 0))
        writeLong(shopUserId)
        writeInt((if (isNewUser) 1 else 0))
        writeString(token)
        writeLong(expiresIn)
        // Cars: presence flag, then count, then each car
        val list = cars
        // A null list writes only the 0 flag, which keeps it distinct from an empty list, written
        // as 1 and then count 0.
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            for (car in list) {
                // Each car writes itself into the same parcel, passing the flags along.
                car.writeToParcel(this, flags)
            }
        }
        Unit
    }
}

package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One answer of a Poll. For a LINK answer title holds the URL and linkTitle the visible text; an
 * OTHER answer shows placeholder as the hint of its free-text field.
 */
data class Answer(
        val id: Long,
        val title: String?,
        val type: AnswerType,
        val image: String?,
        val placeholder: String?,
        val linkTitle: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Answer> {
            override fun createFromParcel(source: Parcel): Answer = Answer(source)
            override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
        }
    }

    private constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            AnswerType.valueOf(source.readString()!!),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(title)
        writeString(type.name)
        writeString(image)
        writeString(placeholder)
        writeString(linkTitle)
    }
}

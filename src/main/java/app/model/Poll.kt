/*
 * Describes a poll with its id, title, answer type, image and answers, and passes it through an
 * Android Parcel. writeToParcel writes the scalar fields, then the answer count, then each Answer
 * in turn. PollCreator reads them back in exactly that order, so the two must change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class Poll(
    val id: Long,
    val title: String?,
    val type: AnswerType,
    val image: String?,
    val answers: List<Answer>):Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeString(title)
        writeString(type.name)
        writeString(image)
        // The count goes before the answers so the reader knows how many Answer records follow; an
        // empty list writes 0 and nothing after it.
        writeInt(answers.size)
        answers.forEach {
            it.writeToParcel(this, flags)
        }
    }

    class PollCreator : Parcelable.Creator<Poll>{
        override fun createFromParcel(parcel: Parcel) =
                Poll(parcel.readLong(), parcel.readString(),
                        AnswerType.valueOf(parcel.readString()!!), parcel.readString(),
                        parcel.readInt().let {
                            // Sizes the list to the count it read, then calls Answer.CREATOR once
                            // per entry, and each call reads one Answer's fields from the same
                            // parcel.
                            val list = ArrayList<Answer>(it)
                            repeat(it){
                                list.add(Answer.CREATOR.createFromParcel(parcel))
                            }
                            return@let list
                        })

        override fun newArray(size: Int): Array<out Poll?> = arrayOfNulls(size)
    }

    companion object CREATOR: Parcelable.Creator<Poll> by PollCreator()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Poll

        if (id != other.id) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (image != other.image) return false
        /**
         * List equality compares answers element by element in order, so the same answers in a
         * different order do not match.
         */
        if (answers != other.answers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + answers.hashCode()
        return result
    }

    override fun toString(): String = "Poll(id=$id, title=$title, type=$type, image=$image, answers=$answers)"


}

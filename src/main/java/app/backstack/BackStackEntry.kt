/*
 * Records a fragment as its class name, its saved instance state and its arguments, so that an
 * equal fragment can be rebuilt later or sent through a parcel. createFromFragment captures these
 * from a live fragment, and instantiate builds a new fragment of that class and applies both. In
 * the parcel, the name and the arguments come first, then an int marker that says how the saved
 * state follows: absent, written by Fragment.SavedState itself, or written as a general parcelable
 * together with its class.
 */
package app.backstack

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class BackStackEntry : Parcelable {
    private val name: String
    private val savedState: Fragment.SavedState?
    private val arguments: Bundle?

    constructor(name: String, savedState: Fragment.SavedState?, arguments: Bundle?) {
        this.name = name
        this.savedState = savedState
        this.arguments = arguments
    }

    constructor(parcel: Parcel) {
        // The name is a non-null String when written, so writeString never stores null here and
        // the assertion holds for parcels written by this class.
        name = parcel.readString()!!
        arguments = parcel.readBundle(BackStackEntry::class.java.classLoader)
        // The reads must follow the order of writeToParcel: name, bundle, marker, then state. Any
        // marker other than these three values stops reading with IllegalStateException.
        when (val marker = parcel.readInt()) {
            TYPE_NULL -> savedState = null
            TYPE_FRAGMENT_STATE -> savedState = Fragment.SavedState.CREATOR.createFromParcel(parcel)
            TYPE_PARCELABLE -> savedState = parcel.readParcelable(BackStackEntry::class.java.classLoader)
            else -> throw IllegalStateException()
        }
    }

    fun instantiate(context: Context): Fragment {
        // Fragment.instantiate creates the class by name through reflection, so the fragment class
        // needs a public no-argument constructor.
        return Fragment.instantiate(context, name).apply {
            // The initial saved state is set right after creation, before the fragment can be
            // added to a manager.
            setInitialSavedState(savedState)
            arguments = this@BackStackEntry.arguments
        }
    }

    /**
     * Marker values written ahead of the saved state; reading and writing must agree on them.
     */
    private val TYPE_NULL: Int = -1
    private var TYPE_FRAGMENT_STATE: Int = 0
    private val TYPE_PARCELABLE: Int = 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeBundle(arguments)
        if (savedState == null) {
            parcel.writeInt(TYPE_NULL)
        } else if (savedState::class.java == Fragment.SavedState::class.java) {
            parcel.writeInt(TYPE_FRAGMENT_STATE)
            savedState.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(TYPE_PARCELABLE)
            parcel.writeParcelable(savedState, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<BackStackEntry> {
        override fun createFromParcel(parcel: Parcel): BackStackEntry {
            return BackStackEntry(parcel)
        }

        override fun newArray(size: Int): Array<BackStackEntry?> {
            return arrayOfNulls(size)
        }

        /**
         * saveFragmentInstanceState throws IllegalStateException when the fragment is not
         * currently in this manager; FragmentBackStackManager.push catches it and returns false.
         */
        fun createFromFragment(fragment: Fragment, fragmentManager: FragmentManager): BackStackEntry {
            return BackStackEntry(
                fragment.javaClass.name,
                fragmentManager.saveFragmentInstanceState(fragment),
                fragment.arguments
            )
        }
    }
}

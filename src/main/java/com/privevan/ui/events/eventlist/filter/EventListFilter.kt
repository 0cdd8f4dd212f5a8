/*
 * A parcelable set of event-list filter flags plus an optional country code. isActive reports
 * whether the filter differs from the default filter for the same isVirtual value. Booleans are
 * written as 1 or 0 and read back as nonzero, and createFromParcel must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.privevan.ui.events.eventlist.filter

import android.os.Parcel
import android.os.Parcelable

data class EventListFilter(
    val isVirtual: Boolean,
    val showCar: Boolean,
    val showVelo: Boolean,
    val showFoot: Boolean,
    val showCountry: String?,
    val showOnlyFinishedGames: Boolean,
    val showOnlyFavourites: Boolean
) : Parcelable {

    fun isActive() = this != createDefaultFilter(isVirtual)

    override fun describeContents() = 0


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isVirtual) 1 else 0)
        writeInt(if (showCar) 1 else 0)
        writeInt(if (showVelo) 1 else 0)
        writeInt(if (showFoot) 1 else 0)
        // writeString accepts null, so a null showCountry comes back as null through readString.
        writeString(showCountry)
        writeInt(if (showOnlyFinishedGames) 1 else 0)
        writeInt(if (showOnlyFavourites) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventListFilter> {
            override fun createFromParcel(`in`: Parcel) = with(`in`) {
                EventListFilter(
                    readInt() != 0, readInt() != 0, readInt() != 0, readInt() != 0,
                    readString(),
                    readInt() != 0, readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<EventListFilter>(size)
        }
    }
}

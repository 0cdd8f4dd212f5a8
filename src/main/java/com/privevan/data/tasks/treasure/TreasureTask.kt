/*
 * Models one treasure task as a map pin. The icon, the points shown and whether it is playable are
 * all worked out from the found flags. All fields go into and out of a Parcel, so writeToParcel
 * and Creator.createFromParcel must keep the same field order and types.
 */
package com.privevan.data.tasks.treasure

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.privevan.R
import com.privevan.common.Pin
import com.privevan.location.isWithin

data class TreasureTask(
        override val id: Int,
        override val latitude: Float,
        override val longitude: Float,
        override var points: Int,
        var nextPoints: Int,
        var description: String,
        var hasImage: Boolean,
        var hasLogo: Boolean,
        var image: String?,
        var isFound: Boolean,
        var isFoundByYou: Boolean,
        var logo: String?,
        var radius: Int,
        var type: String,
        var ingameDistance: Int,
        var title: String) : Pin(id, latitude, longitude, points), Parcelable {

    override val iconRes: Int
        get() = when {
            // isFoundByYou is checked first, so when both flags are true the your-team completed
            // icon wins.
            isFoundByYou -> R.drawable.ic_pin_treasure_pinned_completed_your_team
            isFound -> R.drawable.ic_pin_treasure_pinned_completed_not_your_team
            else -> R.drawable.ic_pin_treasure_pinned
        }

    override val isComplete: Boolean
        get() = isFoundByYou

    /**
     * A task you have completed shows the points it gave, and any other task shows nextPoints.
     */
    fun pointsToShow(): Int = if (isComplete) points else nextPoints

    fun canPlay(): Boolean = !isFoundByYou && !isFound

    /**
     * Because && short-circuits, the distance check against radius runs only when neither found
     * flag is set.
     */
    override fun canPlay(userLocation: Location): Boolean = canPlay() && userLocation.isWithin(location, radius)

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0 ints. Adding, removing or reordering a write here without the
     * same change in createFromParcel will shift every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeFloat(latitude)
        parcel.writeFloat(longitude)
        parcel.writeInt(points)
        parcel.writeInt(nextPoints)
        parcel.writeString(description)
        parcel.writeInt((if (hasImage) 1 else 0))
        parcel.writeInt((if (hasLogo) 1 else 0))
        parcel.writeString(image)
        parcel.writeInt((if (isFound) 1 else 0))
        parcel.writeInt((if (isFoundByYou) 1 else 0))
        parcel.writeString(logo)
        parcel.writeInt(radius)
        parcel.writeString(type)
        parcel.writeInt(ingameDistance)
        parcel.writeString(title)
    }

    class Creator : Parcelable.Creator<TreasureTask> {
        override fun createFromParcel(parcel: Parcel): TreasureTask {
            // The reads follow writeToParcel's order. The three `!!` reads (description, type,
            // title) throw if a null string was written, while image and logo may stay null.
            return TreasureTask(
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TreasureTask?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @field:JvmField
        val CREATOR: Parcelable.Creator<TreasureTask> = Creator()
    }
}

/*
 * Map pin that always shows the closed treasure-box drawable at 96 by 96 pixels, centred on its
 * coordinates, and never reports itself complete.
 */
package com.privevan.ui.tasks.treasure.treasureHunt

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.privevan.App
import com.privevan.R
import com.privevan.common.Pin

class TreasurePin(override val id: Int, override val latitude: Float, override val longitude: Float): Pin(id, latitude, longitude, 0) {

    override val iconRes: Int
        get() = R.drawable.treasure_box_closed

    override val isComplete: Boolean
        get() = false

    override fun icon(iconResource: Int): BitmapDescriptor {
        // Builds the descriptor from iconRes whatever resource is passed in, decoding and scaling
        // a new bitmap on every call.
        return BitmapDescriptorFactory.fromBitmap(resizeMapIcons(App.context(), iconRes,96, 96))
    }

    private fun resizeMapIcons(context: Context, iconResource: Int, widthPx: Int, heightPx: Int): Bitmap {
        // Passing false turns off bilinear filtering when scaling.
        return Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(context.resources, iconResource),
            widthPx,
            heightPx,
            false
        )
    }

    /**
     * Read as a marker anchor, 0.5 and 0.5 put the icon's centre on the coordinates.
     */
    override fun anchor(): Pair<Float, Float> = Pair(0.5F, 0.5F)
}

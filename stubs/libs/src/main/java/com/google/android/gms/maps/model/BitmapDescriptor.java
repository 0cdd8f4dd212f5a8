// Stand-in for play-services-maps' BitmapDescriptor (Google Maps needs Play services, absent here):
// the image of a marker icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{" + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight()) + "}";
    }
}

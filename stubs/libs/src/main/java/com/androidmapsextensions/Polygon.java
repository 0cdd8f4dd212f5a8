// Stand-in for android-maps-extensions' Polygon (Google Maps needs Play services, absent here): an
// area kept by the stand-in GoogleMap.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's Polygon, this one has no setters or remove, so it keeps the values it was
 * built with.
 */
public class Polygon {
    private final List<LatLng> points;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    Polygon(PolygonOptions options) {
        this.points = new ArrayList<>(options.points);
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    public String toString() {
        return "Polygon{" + points.size() + " points, fillColor=#" + Integer.toHexString(fillColor)
                + ", strokeColor=#" + Integer.toHexString(strokeColor) + ", strokeWidth=" + strokeWidth + "}";
    }
}

// Stand-in for android-maps-extensions' Circle (Google Maps needs Play services, absent here): a
// circle kept by the stand-in GoogleMap.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

public class Circle {
    private final GoogleMap map;
    private final float strokeWidth;
    private final int strokeColor;
    private final int fillColor;
    private LatLng center;
    private double radius;
    private boolean visible = true;

    Circle(GoogleMap map, CircleOptions options) {
        this.map = map;
        this.center = options.center;
        this.radius = options.radius;
        this.strokeWidth = options.strokeWidth;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
    }

    public LatLng getCenter() {
        return center;
    }

    /**
     * Only stores the new center; unlike the library's circle, nothing drawn on a map moves.
     */
    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }

    @Override
    public String toString() {
        return "Circle{center=" + center + ", radius=" + radius + ", visible=" + visible + ", strokeWidth="
                + strokeWidth + ", strokeColor=#" + Integer.toHexString(strokeColor) + ", fillColor=#"
                + Integer.toHexString(fillColor) + "}";
    }
}

// Stand-in for play-services-maps' Projection (Google Maps needs Play services, absent here): maps
// the camera onto the map view with the Web Mercator projection (256 dp per world width at zoom 0),
// inside the map's padding. Also fits bounds for CameraUpdateFactory.newLatLngBounds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final double width;
    private final double height;
    private final float density;

    /** width/height: the map view's size in pixels less its padding. */
    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
        this.density = density;
    }

    CameraPosition getCamera() {
        return camera;
    }

    public VisibleRegion getVisibleRegion() {
        double world = worldSize(camera.zoom);
        double cx = lngToX(camera.target.longitude) * world;
        double cy = latToY(camera.target.latitude) * world;
        double north = yToLat((cy - height / 2) / world);
        double south = yToLat((cy + height / 2) / world);
        double west;
        double east;
        if (width >= world) {
            west = -180.0;
            east = Math.nextDown(180.0);
        } else {
            west = xToLng((cx - width / 2) / world);
            east = xToLng((cx + width / 2) / world);
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    /** The camera (bearing and tilt 0) that shows bounds whole, padding pixels inside each edge. */
    CameraPosition fit(LatLngBounds bounds, int padding) {
        double w = Math.max(1, width - 2.0 * padding);
        double h = Math.max(1, height - 2.0 * padding);
        double xWest = lngToX(bounds.southwest.longitude);
        double spanX = lngToX(bounds.northeast.longitude) - xWest;
        if (spanX < 0) {
            spanX += 1;
        }
        double yNorth = latToY(bounds.northeast.latitude);
        double ySouth = latToY(bounds.southwest.latitude);
        double spanY = ySouth - yNorth;
        double zoomX = spanX > 0 ? log2(w / (spanX * 256 * density)) : Double.MAX_VALUE;
        double zoomY = spanY > 0 ? log2(h / (spanY * 256 * density)) : Double.MAX_VALUE;
        LatLng center = new LatLng(yToLat((yNorth + ySouth) / 2), xToLng(xWest + spanX / 2));
        return new CameraPosition(center, (float) Math.min(zoomX, zoomY), 0f, 0f);
    }

    private double worldSize(float zoom) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    /** Longitude to the world's x, 0 (180 W) to 1 (180 E). */
    private static double lngToX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double xToLng(double x) {
        return x * 360.0 - 180.0;
    }

    /** Latitude to the world's y, 0 (north edge, about 85 N) to 1 (south edge). */
    private static double latToY(double lat) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double yToLat(double y) {
        double clamped = Math.max(0.0, Math.min(1.0, y));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * clamped))));
    }
}

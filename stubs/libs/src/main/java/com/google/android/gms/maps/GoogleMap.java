// Stand-in for play-services-maps' GoogleMap (Google Maps needs Play services, absent here): the map
// state that the android-maps-extensions GoogleMap stand-in wraps: camera, padding, map type, style,
// my-location switch and UI settings. Nothing is drawn. The camera starts at (0, 0), zoom 2, and
// zoom stays within 2..21. Sizes come from the map fragment's view once it is laid out, else from
// the display.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Fragment host;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MapStyleOptions mapStyle;

    /** host: the fragment whose view shows the map (may be null). */
    public GoogleMap(Fragment host) {
        this.host = host;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(getProjection());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = zoom == next.zoom ? next : new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    }

    /** Moves at once: there is no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        int width;
        int height;
        View view = host != null ? host.getView() : null;
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            width = view.getWidth();
            height = view.getHeight();
        } else {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        float density = metrics.density > 0 ? metrics.density : 1f;
        return new Projection(camera, width - paddingLeft - paddingRight, height - paddingTop - paddingBottom, density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /** Keeps the style; always accepted. */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }
}

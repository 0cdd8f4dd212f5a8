// Stand-in for android-maps-extensions' GoogleMap (Google Maps needs Play services, absent here): a
// map that draws nothing but keeps the markers, circles, polylines and polygons it is given, and the
// camera, padding, map type, style and UI settings (through the play-services-maps GoogleMap
// stand-in). Camera moves apply at once and then call the camera-idle listener.
package com.androidmapsextensions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener {
        /** True when the click is consumed; false lets the map centre the camera on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final Fragment host;
    private final com.google.android.gms.maps.GoogleMap map;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private ClusteringSettings clusteringSettings = new ClusteringSettings();
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(Fragment host) {
        this.host = host;
        this.map = new com.google.android.gms.maps.GoogleMap(host);
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        Marker marker = new Marker(this, options.position, options.icon, options.anchorU, options.anchorV,
                options.rotation, options.snippet, options.data);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    /** Removes every marker, circle, polyline and polygon. */
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        polygons.clear();
    }

    void remove(Marker marker) {
        markers.remove(marker);
    }

    void remove(Circle circle) {
        circles.remove(circle);
    }

    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update);
        cameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps to the target with no animation, and the idle listener runs before this
        // returns; the library animates and reports idle when the animation ends.
        map.animateCamera(update);
        cameraIdle();
    }

    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    public Projection getProjection() {
        return map.getProjection();
    }

    public UiSettings getUiSettings() {
        return map.getUiSettings();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        map.setPadding(left, top, right, bottom);
    }

    public int getMapType() {
        return map.getMapType();
    }

    public void setMapType(int type) {
        map.setMapType(type);
    }

    public boolean isMyLocationEnabled() {
        return map.isMyLocationEnabled();
    }

    public void setMyLocationEnabled(boolean enabled) {
        map.setMyLocationEnabled(enabled);
    }

    public boolean setMapStyle(MapStyleOptions style) {
        return map.setMapStyle(style);
    }

    public void setClustering(ClusteringSettings settings) {
        // Only stored: markers are never grouped into clusters here, unlike the library with
        // clustering enabled.
        clusteringSettings = settings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Only stored and never called, since nothing taps markers here; the library calls it on
        // each marker tap.
        onMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        // Only stored and never asked for a view, since no info window is ever shown here.
        infoWindowAdapter = adapter;
    }

    /** Calls back at once with a blank bitmap of the map view's size (the display's before layout). */
    public void snapshot(SnapshotReadyCallback callback) {
        View view = host != null ? host.getView() : null;
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : Math.max(1, metrics.widthPixels);
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : Math.max(1, metrics.heightPixels);
        callback.onSnapshotReady(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    private void cameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }
}

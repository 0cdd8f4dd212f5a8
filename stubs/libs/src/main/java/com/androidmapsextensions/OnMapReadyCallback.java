// Stand-in for android-maps-extensions' OnMapReadyCallback (Google Maps needs Play services, absent
// here).
package com.androidmapsextensions;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

// Stand-in for play-services-maps' OnStreetViewPanoramaReadyCallback (Street View needs Play
// services, absent here).
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}

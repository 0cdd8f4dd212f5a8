// Stand-in for play-services-maps' VisibleRegion (Google Maps needs Play services, absent here): the
// part of the map that the camera shows, as the bounds Projection computes.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}

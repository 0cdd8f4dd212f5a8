// Stand-in for play-services-maps' StreetViewPanoramaOptions (Street View needs Play services,
// absent here): the panorama a SupportStreetViewPanoramaFragment opens on.
package com.google.android.gms.maps;

public final class StreetViewPanoramaOptions {
    private String panoramaId;

    public StreetViewPanoramaOptions() {
    }

    public StreetViewPanoramaOptions panoramaId(String panoId) {
        this.panoramaId = panoId;
        return this;
    }

    String getPanoramaId() {
        return panoramaId;
    }
}

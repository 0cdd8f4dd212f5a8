// Stand-in for play-services-maps' StreetViewPanorama (Street View needs Play services, absent
// here): keeps the panorama id and camera it is given; nothing is drawn and there is no animation.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanorama {
    private String panoramaId;
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0f, 0f, 0f);

    StreetViewPanorama(String panoramaId) {
        this.panoramaId = panoramaId;
    }

    public void setPosition(String panoId) {
        this.panoramaId = panoId;
    }

    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        if (camera == null) {
            throw new NullPointerException("camera");
        }
        this.camera = camera;
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    @Override
    public String toString() {
        return "StreetViewPanorama{panoramaId=" + panoramaId + ", camera=" + camera + "}";
    }
}

// Stand-in for android-maps-extensions' ClusteringSettings (Google Maps needs Play services, absent
// here): kept by GoogleMap.setClustering; the stand-in map never clusters (it draws nothing).
package com.androidmapsextensions;

public class ClusteringSettings {
    private boolean enabled = true;
    private boolean addMarkersDynamically;

    public ClusteringSettings() {
    }

    public ClusteringSettings enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ClusteringSettings addMarkersDynamically(boolean addMarkersDynamically) {
        this.addMarkersDynamically = addMarkersDynamically;
        return this;
    }

    @Override
    public String toString() {
        return "ClusteringSettings{enabled=" + enabled + ", addMarkersDynamically=" + addMarkersDynamically + "}";
    }
}

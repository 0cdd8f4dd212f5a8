// Stand-in for play-services-location's LocationSettingsStates (Play services are absent here):
// what the platform LocationManager says of its GPS provider when the settings are checked.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean gpsUsable;

    LocationSettingsStates(boolean gpsUsable) {
        this.gpsUsable = gpsUsable;
    }

    /** True when the device has a GPS provider and it is enabled. */
    public boolean isGpsUsable() {
        return gpsUsable;
    }
}

// Stand-in for play-services-location's LocationCallback (Play services are absent here): what
// FusedLocationProviderClient.requestLocationUpdates calls with each platform fix.
package com.google.android.gms.location;

public class LocationCallback {
    public LocationCallback() {
    }

    public void onLocationResult(LocationResult result) {
    }
}

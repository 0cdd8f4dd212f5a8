// Stand-in for play-services-maps' CameraUpdate (Google Maps needs Play services, absent here): a
// camera change that GoogleMap.moveCamera/animateCamera applies to the current camera and view.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(Projection current);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition applyTo(Projection current) {
        return change.apply(current);
    }
}

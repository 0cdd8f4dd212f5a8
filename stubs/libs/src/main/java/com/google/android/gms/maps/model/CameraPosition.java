// Stand-in for play-services-maps' CameraPosition (Google Maps needs Play services, absent here): the
// camera's target, zoom level, tilt and bearing (degrees).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraPosition implements Parcelable {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Unlike play-services-maps, which throws IllegalArgumentException for a tilt outside 0 to 90,
     * this stub keeps any tilt as given.
     */
    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        if (target == null) {
            throw new NullPointerException("camera target must not be null.");
        }
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = ((bearing % 360f) + 360f) % 360f;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) {
            return false;
        }
        CameraPosition other = (CameraPosition) o;
        return target.equals(other.target) && Float.compare(zoom, other.zoom) == 0
                && Float.compare(tilt, other.tilt) == 0 && Float.compare(bearing, other.bearing) == 0;
    }

    @Override
    public int hashCode() {
        return ((target.hashCode() * 31 + Float.hashCode(zoom)) * 31 + Float.hashCode(tilt)) * 31
                + Float.hashCode(bearing);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        target.writeToParcel(dest, flags);
        dest.writeFloat(zoom);
        dest.writeFloat(tilt);
        dest.writeFloat(bearing);
    }

    public static final Creator<CameraPosition> CREATOR = new Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel source) {
            LatLng target = LatLng.CREATOR.createFromParcel(source);
            return new CameraPosition(target, source.readFloat(), source.readFloat(), source.readFloat());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };
}

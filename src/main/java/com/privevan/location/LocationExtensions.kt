/*
 * Extension and helper functions that convert between Android Location, Maps LatLng/CameraPosition
 * and the app's coordinate types, compute great-circle destinations and distances on a sphere of
 * radius 6378.1 km, and query Play services location settings. The geometry helpers are pure:
 * moveBy feeds getPointByDistanceAndBearing, and Coordinates.distanceTo feeds distanceMeters. The
 * settings functions are asynchronous: getLocationSettingsStates wraps the settings task in an
 * RxJava Single, while showWarningIfGpsTurnedOff runs a high-accuracy check. On a resolvable
 * failure it launches the system resolution dialog from the given context, which must be an
 * Activity.
 */
package com.privevan.location

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.api.teams.struct.TrackingLocation

import io.reactivex.Single

import timber.log.Timber

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun Location.toCamera(zoom: Float): CameraPosition {
    return CameraPosition.fromLatLngZoom(LatLng(latitude, longitude), zoom)
}

fun Location.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

/**
 * Relies on the platform distanceTo in meters; a distance exactly equal to the limit counts as
 * within.
 */
fun Location.isWithin(other: Location, meters: Int): Boolean = (distanceTo(other) <= meters)

/**
 * Only latitude, longitude, altitude and bearing are copied; every other Location field keeps its
 * default.
 */
fun TrackingLocation.toLocation(): Location {
    return Location("").also {
        it.latitude = coordinates.latitude.toDouble()
        it.longitude = coordinates.longitude.toDouble()
        it.altitude = this.altitude.toDouble()
        it.bearing = this.bearing
    }
}

/**
 * Defaults to this location's own bearing, which reads as 0 when none is set, so such a location
 * moves north. Speed, time and accuracy are not carried over, and the result has no bearing.
 */
fun Location.moveBy(distanceKm: Double, bearing: Float = this.bearing): Location {
    val (newLatitude, newLongitude) = getPointByDistanceAndBearing(latitude, longitude, bearing, distanceKm)
    return Location("Calculated").also {
        it.latitude = newLatitude
        it.longitude = newLongitude
        it.altitude = this.altitude
        it.removeBearing()
    }
}

/**
 * Spherical destination-point formula taking a start point in degrees, a bearing in degrees
 * clockwise from north and a distance in km, and returning the new point in degrees. Example: from
 * (0, 0) with bearing 90 and about 10018.8 km (a quarter circle), the latitude stays 0 and
 * atan2(1, 0) gives a longitude of 90. The longitude is not wrapped into ±180.
 */
fun getPointByDistanceAndBearing(
    lat: Double,
    lon: Double,
    bearing: Float,
    distanceKm: Double
): Pair<Double, Double> {
    val radAngle = Math.toRadians(bearing.toDouble())
    val lRadLat = Math.toRadians(lat)
    val lRadLon = Math.toRadians(lon)
    val kEarthRadiusInKM = 6378.1

    // Angular distance in radians; for example, 10 km gives about 0.001568.
    val radDistance = distanceKm / kEarthRadiusInKM
    val nextLatitude =
        asin(sin(lRadLat) * cos(radDistance) + cos(lRadLat) * sin(radDistance) * cos(radAngle))
    val nextLongitude =
        lRadLon + atan2(
            sin(radAngle) * sin(radDistance) * cos(lRadLat),
            cos(radDistance) - sin(lRadLat) * sin(nextLatitude)
        )

    return Pair(Math.toDegrees(nextLatitude), Math.toDegrees(nextLongitude))
}

/**
 * Haversine distance in meters between two points given in degrees, using the same 6378.1 km
 * radius. Example: from (0, 0) to (0, 1), dLng ≈ 0.017453 rad and c ≈ 0.017453, giving about 111.3
 * km, which is returned as ≈ 111319 m.
 */
fun distanceMeters(
    lat_a: Float,
    lng_a: Float,
    lat_b: Float,
    lng_b: Float
): Float {
    val earthRadiusKm = 6378.1

    val dLat = Math.toRadians((lat_b - lat_a).toDouble())
    val dLng = Math.toRadians((lng_b - lng_a).toDouble())

    val sindLat = sin(dLat / 2)
    val sindLng = sin(dLng / 2)

    val a = sindLat * sindLat +
            cos(Math.toRadians(lat_a.toDouble())) * cos(Math.toRadians(lat_b.toDouble())) * sindLng * sindLng
    // c is the central angle in radians, computed with atan2 over sqrt(a) and sqrt(1 - a).
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    val dist = earthRadiusKm * c

    return (dist * 1000).toFloat()
}

/**
 * The Location's doubles are narrowed to Float to match the Float parameters of distanceMeters.
 */
fun Coordinates.distanceTo(location: Location): Float {
    return distanceMeters(latitude, longitude, location.latitude.toFloat(), location.longitude.toFloat())
}

/**
 * Emits the states once Play services answers. A null states object is turned into an
 * IllegalStateException, and a task failure is passed straight to onError. The request carries no
 * location requests.
 */
fun getLocationSettingsStates(context: Context): Single<LocationSettingsStates> {
    return Single.create<LocationSettingsStates> {
        val builder = LocationSettingsRequest.Builder()
        val task = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build())

        task.addOnSuccessListener { response: LocationSettingsResponse ->
            response.locationSettingsStates?.let { state ->
                it.onSuccess(state)
            } ?: it.onError(IllegalStateException("Location settings states are null"))
        }
        task.addOnFailureListener { e -> it.onError(e) }
    }
}

/**
 * Success does nothing, and failures that are not resolvable are ignored. The result of the dialog
 * is delivered to that Activity under the request code below.
 */
fun showWarningIfGpsTurnedOff(context: Context) {
    val locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

    val task = LocationServices.getSettingsClient(context).checkLocationSettings(builder.build())
    task.addOnFailureListener { e ->
        if (e is ResolvableApiException) {
            try {
                // 8234 is the request code for the location settings resolution result
                e.startResolutionForResult(context as Activity, 8234)
            } catch (sendEx: IntentSender.SendIntentException) {
                // The failure is only logged, and no prompt is shown to the user.
                Timber.e("Impossible to open fix location $sendEx")
            }
        }
    }
}

package com.privevan.api.teams.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking location
 * 
 * @see Coordinates
 */
public class TrackingLocation extends ApiStruct {

    /**
     * Altitude
     */
    public Float altitude;

    /**
     * Bearing
     */
    public Float bearing;

    /**
     * Coordinates
     */
    public com.privevan.api.privevan.struct.Coordinates coordinates;

    /**
     * Timestamp
     */
    public Integer ts;

    /**
     * Skips the "_t" type check in init
     */
    public boolean noCheck = false;

    /**
     * Empty constructor
     */
    public TrackingLocation() {
        // _T must equal the literal 1009 used in cast.
        _T = 1009;
        _CL = "Teams__TrackingLocation";
    }

    /**
     * Constructor (type is checked)
     * 
     * @param source Source JSONObject to be parsed
     * @throws Exception thrown on an error
     */
    public TrackingLocation(final JSONObject source) throws Exception {
        _T = 1009;
        _CL = "Teams__TrackingLocation";
        this.init(source);
    }

    /**
     * Constructor (type check can be skipped)
     * 
     * @param source Source JSONObject to be parsed
     * @param omitTypeCheck skip the type check
     * @throws Exception thrown on an error
     */
    public TrackingLocation(final JSONObject source, final boolean omitTypeCheck) throws Exception {
        _T = 1009;
        _CL = "Teams__TrackingLocation";
        // Set before init, which reads it.
        this.noCheck = omitTypeCheck;
        this.init(source);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (!(object instanceof TrackingLocation)) return false;
        final TrackingLocation trackingLocation = (TrackingLocation) object;
        return Objects.equals(this.altitude, trackingLocation.altitude)
            && Objects.equals(this.bearing, trackingLocation.bearing)
            && Objects.equals(this.coordinates, trackingLocation.coordinates)
            && Objects.equals(this.ts, trackingLocation.ts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
            this.altitude,
            this.bearing,
            this.coordinates,
            this.ts
        );
    }

    /**
     * Loads structure from passed JSONObject
     * 
     * @param source Source JSONObject to be parsed
     * @throws Exception thrown on an error
     */
    public void init(final JSONObject source) throws Exception {
        if (source == null) return;
        if (!this.noCheck && source.has("_t") && source.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        // Missing, JSON null or non-numeric values give 0, so altitude and bearing are never null
        // after init, and an absent reading cannot be told from 0. Narrowing to float keeps about
        // seven significant digits, e.g. 1234.56789 becomes 1234.5679.
        this.altitude = (float) source.optDouble("altitude", 0);
        this.bearing = (float) source.optDouble("bearing", 0);
        if (source.has("coordinates") && !source.isNull("coordinates"))
            this.coordinates = new com.privevan.api.privevan.struct.Coordinates(source.optJSONObject("coordinates"));
        // optInt truncates fractions and narrows larger numbers, so a value beyond the int range,
        // such as a millisecond count, does not keep its value. An absent value gives 0.
        this.ts = source.optInt("ts");
    }

    /**
     * Casts existing, compatible JSONObject into new TrackingLocation.
     * 
     * @param source source JSONObject
     * @return new class instance, or null if the type does not match
     * @throws Exception thrown on an error
     */
    public static TrackingLocation cast(final JSONObject source) throws Exception {
        TrackingLocation struct = null;
        if (source != null && source.has("_t")) {
            // Null or untagged input yields null.
            if (source.optInt("_t") != 1009) return null;
            struct = new TrackingLocation(source);
        }
        return struct;
    }

    /**
     * Creates a JSONObject from current TrackingLocation.
     * 
     * @return JSONObject
     * @throws JSONException Exception on malformed data
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        final JSONObject struct = super.toJSON();
        struct.put("_t", _T);
        // After init these are never null, so they are always written. A default-constructed
        // instance omits them, because put with null removes the key.
        struct.put("altitude", this.altitude);
        struct.put("bearing", this.bearing);
        if (this.coordinates == null)
            struct.put("coordinates", this.coordinates);
        else struct.put("coordinates", this.coordinates.toJSON());
        struct.put("ts", this.ts);
        return struct;
    }
}
